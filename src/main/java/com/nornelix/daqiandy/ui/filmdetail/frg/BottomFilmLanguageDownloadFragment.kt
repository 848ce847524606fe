/*
 * Shows a bottom sheet where the user picks a resolution from a horizontal list, then taps an
 * episode row to pass that choice to a caller-supplied listener for downloading. show() must store
 * the episode list and listener before the sheet is built, because initView reads both;
 * newInstance carries only the remaining count in its arguments. Two LiveDataBus channels and one
 * sticky LiveEventBus channel deliver remaining counts and per-episode state changes. The fragment
 * writes those changes into the shared episode beans and redraws them through the language
 * adapter, while showRemainTimesTitle decides whether and how the remaining-downloads line
 * appears.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomEpisodesTitleAdapter
import com.nornelix.daqiandy.adapter.BottomFilmLanguageDownloadAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.FragmentBottomFilmLaunageDownloadBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.widgets.player.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

class BottomFilmLanguageDownloadFragment : BaseBootSheetDialogFragment<FragmentBottomFilmLaunageDownloadBinding>() {

    /**
     * Episode beans shared with the caller; the fragment changes their state field in place, so
     * the caller's list sees every change.
     */
    lateinit var episode: MutableList<MovieResult.EpisodeBean>
    lateinit var selectClick: BottomFilmDownloadListener
    /**
     * Seeded from the remainTimes argument in onCreate, then replaced by each value from the
     * download_start_and_remain_times channel.
     */
    private var mRemainTimes = 0
    /**
     * Filled only once the dialog is showing, in onCreateDialog's show listener, so it is null
     * before that and is handed on as nullable.
     */
    var containerLayout: FrameLayout? = null
    /**
     * Starts as the first entry of the longest video list in initView and changes on each
     * resolution tap.
     */
    lateinit var videoBean: MovieResult.VideoBean
    /**
     * Row of the last tapped episode; -1 means no tap yet, and the download_view_state handler
     * checks for it.
     */
    private var selectPosition = -1

    override fun initView() {
        // A sheet Android restores without show() (its process restarted) has nothing to show: it closes.
        if (!this::episode.isInitialized) return dismissAllowingStateLoss()
        // The resolution list comes from the episode with the most videos: episodes with 2, 4 and
        // 3 videos give the 4-entry list, and a tie keeps the first such episode.
        val videos = episode.maxByOrNull { it.videos?.size!! }?.videos as MutableList<MovieResult.VideoBean>

        // Defaulting to the first resolution lets a download tap work before any resolution is
        // picked; this needs at least one video in that list.
        videoBean = videos[0]
        val downloadAdapter = BottomEpisodesTitleAdapter(videos)
        binding.rlvResolution.adapter = downloadAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rlvResolution.layoutManager = linearLayoutManager
        // A resolution tap records the choice for later downloads and moves the adapter's
        // highlight; nothing already started is touched.
        downloadAdapter.itemClick { _, _, position ->
            videoBean = videos[position]
            downloadAdapter.setSelectPostion(position)
        }

        val languageAdapter = BottomFilmLanguageDownloadAdapter(episode)
        binding.rlvDownload.adapter = languageAdapter
        val linearLayout = LinearLayoutManager(activity)
        binding.rlvDownload.layoutManager = linearLayout
        // The row is recorded first so the download_view_state handler knows which episode to
        // mark, then the row's img_down view, the sheet's imgDownload view and the current
        // resolution go to the listener.
        languageAdapter.itemClick { _, view, position ->
            selectPosition = position
            val avatar = view.findViewById<ImageView>(R.id.img_down)
            selectClick.download(videoBean, episode[position], containerLayout, avatar, binding.imgDownload)
        }
        // Opens the download cache screen and closes the sheet.
        binding.llDownload.click {
            activity?.let { DownloadCacheActivity.open(it) }
            dismiss()
        }
        // 下载次数
        LiveDataBus.get().with("download_start_and_remain_times", Int::class.javaPrimitiveType)
            .observe(this) {
                // Observers are bound to this fragment's lifecycle; each count replaces the stored
                // one and redraws the title at once.
                mRemainTimes = it
                showRemainTimesTitle()
            }
        LiveDataBus.get()
            .with("download_view_state", Int::class.javaPrimitiveType)
            .observe(this) {
                // Value 0 sets only the last tapped episode to state 2 and redraws that row, and
                // does nothing when there has been no tap yet.
                if (it == 0) {
                    if (selectPosition == -1) return@observe
                    episode[selectPosition].state = 2
                    languageAdapter.notifyItemChanged(selectPosition)
                } else if (it == 1) {
                    // Value 1 resets every episode to state 0, then sets the last tapped one back
                    // to state 2 before a full redraw; any other value is ignored.
                    for (bean in episode) {
                        bean.state = 0
                    }
                    if (selectPosition != -1) episode[selectPosition].state = 2
                    languageAdapter.notifyDataSetChanged()
                }
            }

        // Sticky, so the last download_task posted before this sheet opened is delivered as well.
        LiveEventBus.get<FilmEntity>("download_task").observeSticky(this) {
            for (i in 0 until episode.size) {
                // An episode matches when its id, as a string, equals the entity's episodeId and
                // the entity's state is 0; each match is set to state 3.
                if (episode[i].id.toString() == it.episodeId && it.state == 0) {
                    episode[i].state = 3
                    languageAdapter.notifyItemChanged(selectPosition)
                }
            }


        }
        // Draws the title once with the count from the arguments, in case no bus event arrives.
        showRemainTimesTitle()
    }

    /**
     * Reads the count before initView runs so the first title can show it; with no arguments it
     * stays 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            mRemainTimes = getInt("remainTimes")
        }
    }
    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        mDialog.setOnShowListener { dialogInterface ->
            dialogInterface as BottomSheetDialog
            val bottomSheet = dialogInterface
                .findViewById<CoordinatorLayout>(R.id.coordinator)
            containerLayout = dialogInterface.findViewById(R.id.container)
        }
        return mDialog
    }
    /**
     * The data and listener are stored before super.show; a sheet shown any other way has neither,
     * and initView closes it.
     */
    fun show(
        manager: FragmentManager,
        episode: MutableList<MovieResult.EpisodeBean>,
        selectClick: BottomFilmDownloadListener
    ) {
        this.episode = episode
        this.selectClick = selectClick
        super.show(manager, BottomFilmLanguageDownloadFragment::class.java.simpleName)
    }
    /**
     * Does nothing until all ad configs are loaded. It then hides both views unless ad config 27
     * exists with status true, hides them for premium VIP users, shows the count with a VIP icon
     * to other VIP users and shows the plain count to everyone else.
     */
    @SuppressLint("SetTextI18n")
    fun showRemainTimesTitle() {
        if (!AdsConfig.HAS_GET_ALL_ADS_CONFIG) return
        val adsConfigBean = AdsConfig.getAdsConfigBean(27)
        if (adsConfigBean == null || adsConfigBean.status != true) {
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
            return
        }
        if (VipHelper.instance.isVipPremium()) {
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
        } else if (VipHelper.instance.isVip()) { // 会员
            binding.remainTime.visibility = View.VISIBLE
            binding.remainLayout.visibility = View.VISIBLE
            binding.remainTime.text = DqApplication.instance.getString(
                    R.string.you_have_download_chances_left_today, mRemainTimes.toString()
                )

            val drawable =
                DqApplication.instance.getCompatDrawable(R.drawable.ic_down_left_vip)
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.remainTime.setCompoundDrawables(drawable, null, null, null)
            binding.remainTime.compoundDrawablePadding = Utils.dp2px(6f).toInt()
        } else {
            binding.remainTime.visibility = View.VISIBLE
            binding.remainLayout.visibility = View.VISIBLE
            binding.remainTime.text = DqApplication.instance.getString(
                    R.string.you_have_download_chances_left_today,
                    mRemainTimes.toString()
                )
        }
    }
    companion object {
        /**
         * Only the remaining count goes into the arguments; the episode list and listener still
         * come from show().
         */
        @JvmStatic
        fun newInstance(remainTimes: Int): BottomFilmLanguageDownloadFragment {
            val fragment = BottomFilmLanguageDownloadFragment()
            val args = Bundle()
            args.putInt("remainTimes", remainTimes)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called once per episode tap with the current resolution, the tapped episode, the nullable
     * container and both image views.
     */
    interface BottomFilmDownloadListener{
        fun download(
            videoBean: MovieResult.VideoBean,
            episodeBean: MovieResult.EpisodeBean,
            containerLayout: FrameLayout?,
            avatar: ImageView,
            imgDownload: ImageView
        )
    }
}
