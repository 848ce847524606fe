/*
 * A bottom sheet that lists the videos of the first episode it is given and passes a tapped row to
 * a caller-supplied listener. Row states are rewritten as events arrive on two event buses. The
 * custom show() must be used, because it sets episode and selectClick before initData reads them.
 * With no episodes, the sheet dismisses itself. The remaining download count comes from the
 * "remainTimes" argument and later bus updates. It is rendered by showRemainTimesTitle according
 * to ad config 27 and the user's VIP tier.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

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
import com.nornelix.daqiandy.adapter.BottomFilmDownloadAdapter
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult.EpisodeBean
import com.nornelix.daqiandy.bean.MovieResult.VideoBean
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.databinding.FragmentBottomFilmDownloadBinding
import com.nornelix.daqiandy.ext.itemClick
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.widgets.player.Utils
import com.jeremyliao.liveeventbus.LiveEventBus

class BottomFilmDownloadFragment : BaseBootSheetDialogFragment<FragmentBottomFilmDownloadBinding>() {

    var episode: List<EpisodeBean>? = null
    var containerLayout: FrameLayout? = null
    lateinit var selectClick: BottomFilmDownloadListener
    private var selectPosition = -1 // 正在下载视频选中的位置 初始为-1
    /**
     * This is replaced by every value posted on "download_start_and_remain_times".
     */
    private var mRemainTimes = 0

    companion object {
        @JvmStatic
        fun newInstance(remainTimes: Int): BottomFilmDownloadFragment {
            val fragment = BottomFilmDownloadFragment()
            var bundle = Bundle()
            bundle.putInt("remainTimes", remainTimes)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mRemainTimes = it.getInt("remainTimes")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener { dialog ->
            val dialogC = dialog as BottomSheetDialog
            dialogC.findViewById<CoordinatorLayout>(R.id.coordinator)
            // The container is looked up only once the dialog is shown, so it stays null before
            // then and is passed to download() as null.
            containerLayout = dialogC.findViewById<FrameLayout>(R.id.container)
        }
        return dialog
    }

    override fun initData() {
        if (episode.isNullOrEmpty()) {
            dismiss()
            return
        }
        // Only the first episode is used. The adapter and every bus observer below share this one
        // list object, so changing an item's state and then notifying the adapter redraws that
        // row.
        val list: MutableList<VideoBean> = episode!![0].videos as MutableList<VideoBean>
        val adapter = BottomFilmDownloadAdapter(list)
        binding.rlvDownload.adapter = adapter
        binding.rlvDownload.layoutManager = LinearLayoutManager(activity)
        // The tapped index is stored so that later "download_view_state" events know which row to
        // mark.
        adapter.itemClick { _, view: View, position_: Int ->
            selectPosition = position_
            val avatar = view.findViewById<ImageView>(R.id.img_down)
            // The tapped row's img_down view and the sheet's header download image are passed
            // along with the video and its episode.
            selectClick.download(list[position_], containerLayout, avatar, binding.imgDownload, episode!![0])
        }
        binding.llDownload.click {
            activity?.let {
                DownloadCacheActivity.open(it)
            }
            dismiss()
        }
        //下载相关的广播
        LiveDataBus.get().with("download_start_and_remain_times", Int::class.java).observe(this) {
            mRemainTimes = it
            showRemainTimesTitle()
        }

        LiveDataBus.get().with("download_view_state", Int::class.java).observe(this) {
            // A value of 1 resets every row to state 0, marks the selected row 2 and redraws all
            // rows. A value of 0 marks only the selected row: for example, with selectPosition 2,
            // list[2].state becomes 2 and row 2 alone is refreshed. Other values are ignored.
            when (it) {
                1 -> {
                    //重置state
                    for (item in list) {
                        item.state = 0
                    }
                    if (selectPosition != -1) list[selectPosition].state = 2
                    adapter.notifyDataSetChanged()
                }
                0 -> {
                    if (selectPosition == -1) return@observe
                    list[selectPosition].state = 2
                    adapter.notifyItemChanged(selectPosition)
                }
            }
        }

        LiveEventBus.get<FilmEntity>("download_task").observe(this) {
            // Only tasks for this episode (compared as strings) and with state 0 are handled.
            // Every row whose resolution matches is set to 3.
            if (episode!![0].id.toString() == it.episodeId && it.state == 0) {
                for (i in list.indices) {
                    if (list[i].resolution == it.resolution) {
                        list[i].state = 3
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }

        showRemainTimesTitle()
    }

    /**
     * The episode and listener are stored before showing, so initData finds them. The sheet is
     * shown under a fixed tag.
     */
    fun show(manager: FragmentManager, episode: List<EpisodeBean>, selectClick: BottomFilmDownloadListener) {
        this.episode = episode
        this.selectClick = selectClick
        super.show(manager, "BottomFilmDownloadFragment")
    }

    fun showRemainTimesTitle() {
        // Until all ad configs have been fetched, nothing changes. Later calls from the
        // remaining-times observer can then apply the visibility.
        if (!AdsConfig.HAS_GET_ALL_ADS_CONFIG) return
        val albumAdConfigBean = AdsConfig.getAdsConfigBean(27)
        // If config 27 is missing or its status is not true, both views are hidden.
        if (albumAdConfigBean?.status != true) {
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
            return
        }

        // Premium users see no count, VIP users see the count with an icon, and non-VIP users see
        // the text only. If none of these match, the views are left as they were.
        if (VipHelper.instance.isVipPremium()) {
            //不显示下载次数
            binding.remainTime.visibility = View.GONE
            binding.remainLayout.visibility = View.GONE
        } else if (VipHelper.instance.isVip()) {
            //VIP-显示下载次数
            binding.remainTime.visibility = View.VISIBLE
            binding.remainLayout.visibility = View.VISIBLE
            binding.remainTime.text = DqApplication.instance.getString(
                R.string.you_have_download_chances_left_today,
                mRemainTimes.toString()
            )
            val drawable = DqApplication.instance.getCompatDrawable(R.drawable.ic_down_left_vip)
            // Bounds must be set because setCompoundDrawables draws the drawable at the bounds it
            // already has.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.remainTime.setCompoundDrawables(drawable, null, null, null)
            binding.remainTime.compoundDrawablePadding = Utils.dp2px(6f).toInt()
        } else if (VipHelper.instance.isNoVip()) {
            //非VIP-显示下载次数
            binding.remainTime.visibility = View.VISIBLE
            binding.remainLayout.visibility = View.VISIBLE
            binding.remainTime.text = DqApplication.instance.getString(
                R.string.you_have_download_chances_left_today,
                mRemainTimes.toString()
            )
        }
    }

    /**
     * containerLayout is nullable because it is filled in only after the dialog has been shown.
     */
    interface BottomFilmDownloadListener {
        fun download(
            videoBean: VideoBean,
            containerLayout: FrameLayout?,
            avatar: ImageView,
            imgDownload: ImageView,
            episodeBean: EpisodeBean
        )
    }
}
