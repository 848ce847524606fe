/*
 * Starts a rewarded ad when the bottom download sheet asks for one, and turns the ad's outcome
 * into an episode download. The play method first registers a reward listener on the shared
 * YowinRewardView instance and only then shows the ad, so the callbacks of this ad reach that
 * listener. A completed ad that was not closed from the top view, or a VIP login, writes a daily
 * download-ad row to the Room database and starts the download. A failed ad starts the download
 * without writing the row.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomDownloadAdFragmentListener
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView

class DownloadEpisodesPlayerAdListener(private val adMaxBean: AdsMaxStateBean,
                                        private val viewModel: FilmDetailViewModel,
                                        private val activity: FilmDetailActivity,
                                        private val videoBean: MovieResult.VideoBean,
                                        private val episodeBean: MovieResult.EpisodeBean,
                                        private val containerLayout: FrameLayout,
                                        private val avatar: ImageView,
                                        private val imgDownload: ImageView,
                                        private val selectTrack: MovieResult.Track) :
        BottomDownloadAdFragmentListener {
    override fun bottomDownloadAdFragmentListenerPlayAd() {

        //广告
        var isTopViewCloseAds = false

        YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
            override fun topViewClick() {
                UMEventUtil.rewardTopViewEvent(0, 2)
            }

            override fun topViewShow() {
                UMEventUtil.rewardTopViewEvent(1, 2)
            }

            override fun dialogShow() {
                UMEventUtil.rewardTopViewEvent(2, 2)
            }

            // Both dialog buttons report the same first two codes. Only the third argument, 0 for
            // left and 1 for right, tells them apart.
            override fun dialogLeftBtnClick() {
                UMEventUtil.rewardTopViewEvent(3, 2, 0)

            }

            override fun dialogRightBtnClick() {
                UMEventUtil.rewardTopViewEvent(3, 2, 1)

            }

            override fun topViewClosePop() {
                LogUtils.log("setRewardListener -- topViewClosePop()")
            }

            override fun topViewCloseAds() {
                LogUtils.log("setRewardListener -- topViewCloseAds()")
                isTopViewCloseAds = true
            }

            override fun success() {
                LogUtils.log("setRewardListener -- success()")
            }

            // A failed ad still lets the download go ahead, but nothing is inserted into the daily
            // ad table.
            override fun failed() {
                LogUtils.log("setRewardListener -- failed()")
                viewModel.downloadEpisodes(
                    activity,
                    videoBean,
                    episodeBean,
                    containerLayout,
                    avatar,
                    imgDownload,
                    selectTrack
                )
            }

            override fun complete() {
                LogUtils.log("setRewardListener -- complete()")
                // For example, if topViewCloseAds fired before complete, the flag is true and
                // neither the insert nor the download happens.
                if (!isTopViewCloseAds) {
                    //广告看点数据入库
                    viewModel.launch({
                        // The row holds the current time in milliseconds and viewModel.movieId.
                        // The two empty lambdas passed after this block to launch do nothing.
                        AppDatabase.getInstance(DqApplication.instance).filmDownloadDailyAdDao().insert(
                            FilmDownloadDailyAdEntity(timeStamp = System.currentTimeMillis(), movieId = viewModel.movieId)
                        )
                    }, {

                    }, {

                    })
                    viewModel.downloadEpisodes(
                        activity,
                        videoBean,
                        episodeBean,
                        containerLayout,
                        avatar,
                        imgDownload,
                        selectTrack
                    )
                }
            }

            // Both show and click report through the view model with the first code 10. The second
            // code is 2 for a show and 1 for a click.
            override fun show() {
                viewModel.reportAdEvent(10, 2, activity)
            }

            override fun click() {
                viewModel.reportAdEvent(10, 1, activity)
            }

            // A VIP login takes the same path as a completed ad, insert then download, but it does
            // not check the top-view close flag.
            override fun onLoginVip() {
                //广告看点数据入库
                viewModel.launch({
                    AppDatabase.getInstance(DqApplication.instance).filmDownloadDailyAdDao().insert(
                        FilmDownloadDailyAdEntity(timeStamp = System.currentTimeMillis(), movieId = viewModel.movieId)
                    )
                }, {

                }, {

                })
                viewModel.downloadEpisodes(
                    activity,
                    videoBean,
                    episodeBean,
                    containerLayout,
                    avatar,
                    imgDownload,
                    selectTrack
                )
            }

        })

        LogUtils.log("广告 展示下载广告")
        val topViewContentBean = AdsTopVIewUtil.TopViewContentBean(
            DqApplication.instance.getString(R.string.after_ad_free_download),
            DqApplication.instance.getString(R.string.you_can_download_video_after_watching_ad),
            DqApplication.instance.getString(R.string.close_ad),
            DqApplication.instance.getString(R.string.max_add_view_keep_ad)
        )
        // This runs after setRewardListener so that this ad's callbacks reach the listener set
        // above. adMaxBean goes in as closeViewBean, and the four string resources above go in as
        // topViewStr.
        YowinRewardView.instance.showAd(
            "film_detail_download_reward_ads",
            closeViewBean = adMaxBean,
            topViewStr = topViewContentBean
        )
    }
}
