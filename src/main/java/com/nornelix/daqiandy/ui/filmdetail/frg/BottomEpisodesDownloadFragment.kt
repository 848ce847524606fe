/*
 * Shows a bottom sheet that lists a film's episodes, lets the user pick a source from a horizontal
 * row and starts a download through a listener that the caller supplies when an episode is tapped.
 * The caller has to use show() so that the episode list, the layout mode, the title and the
 * listener are set before initView reads them, and initView stops early if the episode list was
 * never set. With 100 or more episodes the list is split into pages, and a page row swaps the
 * current page into the episode adapter. Download progress comes in over LiveDataBus and
 * LiveEventBus and updates per-episode state and the remaining-download text, while onCreateDialog
 * pins a button to the bottom of the sheet that opens DownloadCacheActivity.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nornelix.base.ext.click
import com.nornelix.base.ext.getCompatDrawable
import com.nornelix.base.utils.DensityUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.view.BaseBootSheetDialogFragment
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.adapter.BottomEpisodesNumAdapter
import com.nornelix.daqiandy.adapter.BottomEpisodesTitleAdapter
import com.nornelix.daqiandy.adapter.BottomVarietyShowAdapter
import com.nornelix.daqiandy.adapter.EpisodeAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.FragmentBottomEpisodesDownloadBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.utils.ListUtil
import com.nornelix.daqiandy.widgets.player.Utils
import com.nornelix.daqiandy.widgets.recycleviewdivide.GridSpacingItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus

class BottomEpisodesDownloadFragment :
    BaseBootSheetDialogFragment<FragmentBottomEpisodesDownloadBinding>() {
    /**
     * Source passed to the listener on each download; it starts as the first source of the episode
     * with the most sources and changes when a source item is tapped.
     */
    lateinit var videoBean: MovieResult.VideoBean
    /**
     * Holds the episodes on screen; when paged it is replaced by the current page, so every
     * position used by the click handlers and the bus observers is relative to that page.
     */
    lateinit var episode: MutableList<MovieResult.EpisodeBean>

    /**
     * True gives a single-column list with BottomVarietyShowAdapter, false a six-column grid with
     * EpisodeAdapter; only the matching adapter is ever initialized, so every branch on this flag
     * must pick the same one.
     */
    var varietyShowType: Boolean = true

    lateinit var title: String
    lateinit var bottomEpisodesAdapter: EpisodeAdapter
    lateinit var bottomVarietyShowAdapter: BottomVarietyShowAdapter
    /**
     * Set in the dialog's show listener; episode clicks pass these views on, so they are only
     * ready once the dialog has been shown.
     */
    lateinit var containerLayout: FrameLayout
    lateinit var bottomView: ImageView
    /**
     * Seeded from the "remainTimes" argument in onCreate, then overwritten by each
     * "download_start_and_remain_times" event.
     */
    private var mRemainTimes = 0


    companion object {
        /**
         * Stores the count in the arguments Bundle, so it is restored when the fragment is
         * recreated.
         */
        @JvmStatic
        fun newInstance(remainTimes: Int): BottomEpisodesDownloadFragment {
            val f = BottomEpisodesDownloadFragment()
            val args = Bundle()
            args.putInt("remainTimes", remainTimes)
            f.arguments = args
            return f
        }
    }

    /**
     * Page labels; with pages of 100, 100 and 50 episodes the loop in initView produces "1-100",
     * "101-200" and "201-250".
     */
    private val numList: MutableList<String> = ArrayList()
    /**
     * Only initialized when there are at least 100 episodes, which is also the only case that
     * creates the page row reading it.
     */
    private lateinit var averageAssignList: List<List<MovieResult.EpisodeBean>>

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    private fun initNumView() {
        val numAdapter = BottomEpisodesNumAdapter(numList)

        binding.rlvNum.adapter = numAdapter
        val linearLayoutManager = LinearLayoutManager(activity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rlvNum.layoutManager = linearLayoutManager

        numAdapter.itemClick { adapter, view, position ->
            episode = averageAssignList[position] as MutableList<MovieResult.EpisodeBean>
            numAdapter.setSelectPostion(position)
            // 刷新列表
            if (varietyShowType) {
                // Hands the page index to the variety adapter before its list is replaced with the
                // new page.
                bottomVarietyShowAdapter.position = position
                bottomVarietyShowAdapter.setList(episode)
                bottomVarietyShowAdapter.notifyDataSetChanged()
            } else {
                bottomEpisodesAdapter.setList(episode)
                bottomEpisodesAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun initView() {
        if (!this::episode.isInitialized) return
        // 取最大的集数源
        val max = episode.maxByOrNull { it.videos?.size!! }
        val videos = max?.videos as MutableList<MovieResult.VideoBean>
        videoBean = videos[0]
        if (episode.size >= 100) {
            averageAssignList = ListUtil.averageAssignFixLength(episode, 100)
            val length = averageAssignList.size
            for (i in 0 until length) {
                // Labels are built from the real page sizes, so a short last page gets a correct
                // end number.
                val start = i * 100 + 1
                numList.add(start.toString() + "-" + (start + averageAssignList[i].size - 1))
            }
            // The first page is shown until a page label is tapped.
            episode = averageAssignList[0] as MutableList<MovieResult.EpisodeBean>
            initNumView()
        } else {
            // Fewer than 100 episodes means no paging: the page row is hidden and every episode
            // stays in one list.
            binding.rlvNum.visibility = View.GONE
        }


        val episodesTitleAdapter = BottomEpisodesTitleAdapter(videos)

        binding.rlvResolution.adapter = episodesTitleAdapter
        val linearLayoutManager3 = LinearLayoutManager(activity)
        linearLayoutManager3.orientation = LinearLayoutManager.HORIZONTAL
        binding.rlvResolution.layoutManager = linearLayoutManager3
        // Picking a source only changes videoBean for the next download and does not refresh the
        // episode list.
        episodesTitleAdapter.itemClick { adapter1, view, position ->
            videoBean = videos[position]
            episodesTitleAdapter.setSelectPostion(position)
        }

        if (varietyShowType) {
            bottomVarietyShowAdapter = BottomVarietyShowAdapter(title, episode)
            binding.rlvEpisodes.adapter = bottomVarietyShowAdapter
            binding.rlvEpisodes.layoutManager = LinearLayoutManager(
                activity
            )
            bottomVarietyShowAdapter.itemClick { adapter, view, position ->
                selectPosition = position
                val viewById = view.findViewById<ImageView>(R.id.img_download_dinish)
                val episodeBean = episode[position]
                selectClick.download(
                    videoBean,
                    episodeBean,
                    containerLayout,
                    viewById,
                    bottomView
                )
            }
        } else {
            bottomEpisodesAdapter = EpisodeAdapter(episode)
            binding.rlvEpisodes.adapter = bottomEpisodesAdapter
            // Six columns, with item spacing of 8dp and 20dp converted to pixels by the
            // decoration.
            val gridLayoutManager = GridLayoutManager(activity, 6)
            binding.rlvEpisodes.layoutManager = gridLayoutManager
            val gridSpacingItemDecoration = GridSpacingItemDecoration(6,
                DensityUtils.dp2px(context, 8f), DensityUtils.dp2px(context, 20f), false)
            binding.rlvEpisodes.addItemDecoration(gridSpacingItemDecoration)
            bottomEpisodesAdapter.itemClick { adapter, view, position ->
                selectPosition = position
                val viewById = view.findViewById<ImageView>(R.id.img_download_dinish)
                val episodeBean = episode[position]
                selectClick.download(
                    videoBean,
                    episodeBean,
                    containerLayout,
                    viewById,
                    bottomView
                )
            }
        }

        // Observed with this fragment as the lifecycle owner, so updates stop when it is
        // destroyed.
        LiveDataBus.get().with("download_start_and_remain_times", Int::class.java)
            .observe(this) { remainTimes ->
                this.mRemainTimes = remainTimes
                showRemainTimesTitle()
            }

        // State 0 marks only the selected row as 2 and redraws it, while state 1 resets every row
        // on the page to 0, re-marks the selected row as 2 and redraws the whole list; other
        // values are ignored.
        LiveDataBus.get().with("download_view_state", Int::class.java)
            .observe(this) { state->
                if (state == 0) {
                    // Guards against an index left over from a different or shorter page.
                    if (selectPosition < 0 || episode.size <= selectPosition) return@observe
                    episode[selectPosition].state = 2
                    if (varietyShowType) {
                        bottomVarietyShowAdapter.notifyItemChanged(selectPosition)
                    } else {
                        bottomEpisodesAdapter.notifyItemChanged(selectPosition)
                    }
                } else if (state == 1) {
                    for (episodeBean in episode) {
                        episodeBean.state = 0
                    }
                    if (selectPosition in episode.indices) episode[selectPosition].state = 2
                    if (varietyShowType) {
                        bottomVarietyShowAdapter.notifyDataSetChanged()
                    } else {
                        bottomEpisodesAdapter.notifyDataSetChanged()
                    }
                }
            }

        LiveEventBus
            .get<FilmEntity>("download_task")
            .observeSticky(this) { entity ->
                for (i in episode.indices) {
                    // Ids are compared as strings, and only entities whose state is 0 mark the
                    // matching episode as 3.
                    if (episode[i].id.toString() == entity.episodeId && entity.state == 0) {
                        episode[i].state = 3
                        if (varietyShowType) {
                            bottomVarietyShowAdapter.notifyItemChanged(i)
                        } else {
                            bottomEpisodesAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }
        // Draws the initial count taken from the arguments before any bus event arrives.
        showRemainTimesTitle()
    }

    /**
     * -1 means no episode has been tapped yet, which makes the state-0 branch do nothing.
     */
    private var selectPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        // Without arguments the count stays 0.
        if (bundle != null) {
                mRemainTimes = bundle.getInt("remainTimes")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Views are looked up after the dialog shows, when the sheet's layout exists.
        dialog.setOnShowListener { dialog1: DialogInterface? ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
            containerLayout =
                bottomSheetDialog.findViewById(R.id.container)!!
            // Inflated without a parent and then given bottom-gravity params, so the button sits
            // at the bottom of the container.
            val rootView =
                dialog.layoutInflater.inflate(R.layout.layout_download_btn, null)
            bottomView =
                rootView.findViewById(R.id.img_download)
            val layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            layoutParams.gravity = Gravity.BOTTOM

            rootView.layoutParams = layoutParams

            containerLayout.addView(rootView)

            // Deferred until the button is attached; measuring it with UNSPECIFIED specs gives its
            // natural height, which becomes the sheet's bottom margin so the list ends above the
            // button.
            rootView.post {
                val lp = bottomSheet!!.layoutParams as ViewGroup.MarginLayoutParams
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                rootView.measure(widthSpec, heightSpec)
                lp.bottomMargin = rootView.measuredHeight
                containerLayout.requestLayout()
            }

            // Logs the click, opens the download cache screen if the fragment still has an
            // activity, and then closes the sheet.
            rootView.click {
                LogUtils.event("buttons.click")
                activity?.let {
                    DownloadCacheActivity.open(it)
                }
                dismiss()
            }
        }
        return dialog
    }

    /**
     * Sets the fields that initView needs before the dialog is added; a null title becomes the
     * text "null" through toString.
     */
    fun show(
        manager: FragmentManager,
        episode: MutableList<MovieResult.EpisodeBean>,
        varietyShowType: Boolean,
        title: String?,
        selectClick: BottomEpisodesDownloadListener
    ) {
        this.episode = episode
        this.selectClick = selectClick
        this.varietyShowType = varietyShowType
        this.title = title.toString()
        super.show(manager, "BottomFilmDownloadFragment")
    }

    lateinit var selectClick: BottomEpisodesDownloadListener

    /**
     * Gets the chosen source and episode, the sheet container, the tapped row's
     * img_download_dinish view and the bottom button image.
     */
    interface BottomEpisodesDownloadListener {
        fun download(
            videoBean: MovieResult.VideoBean,
            episodeBean: MovieResult.EpisodeBean,
            containerLayout: FrameLayout,
            avatar: ImageView,
            bottomView: ImageView
        )
    }

    /**
     * Does nothing until AdsConfig.HAS_GET_ALL_ADS_CONFIG is set; a config without true status
     * hides the text, premium users get no text, isVip users get the text with an icon, and
     * isNoVip users get plain text.
     */
    fun showRemainTimesTitle() {
        if (!AdsConfig.HAS_GET_ALL_ADS_CONFIG) return
        val configBean = AdsConfig.getAdsConfigBean(27)
        if (configBean?.status != true) {
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
            return
        }
        if (VipHelper.instance.isVipPremium()) {
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
        } else if (VipHelper.instance.isVip()) {
            binding.remainTime.visibility = View.VISIBLE
            binding.remainLayout.visibility = View.VISIBLE
            binding.remainTime.text = DqApplication.instance.getString(
                R.string.you_have_download_chances_left_today, mRemainTimes.toString()
            )
            val drawable = DqApplication.instance.getCompatDrawable(R.drawable.ic_down_left_vip)
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set from
            // its minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.remainTime.setCompoundDrawables(drawable, null, null, null)
            binding.remainTime.compoundDrawablePadding = Utils.dp2px(6f).toInt()
        } else if (VipHelper.instance.isNoVip()) {
            binding.remainTime.visibility = View.VISIBLE

            binding.remainLayout.visibility = View.VISIBLE

            binding.remainTime.text = DqApplication.instance.getString(
                R.string.you_have_download_chances_left_today, mRemainTimes.toString()
            )
        }

    }
}
