/*
 * Shows a reward ad before a film download and starts the download when the ad flow ends. When the
 * bottom download-ad fragment asks for the ad, the listener registers a callback on the shared
 * YowinRewardView instance. It then builds the top-view prompt texts and calls showAd. Completion
 * records a daily ad entry and downloads, unless the top view's close-ads action fired first.
 * Failure and the login-VIP path also download. Click and show events are reported through the
 * view model.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomDownloadAdFragmentListener
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView

class MoveDownloadAdListener(
    private val adMaxBean: AdsMaxStateBean,
    private val viewModel: FilmDetailViewModel,
    private val activity: FilmDetailActivity,
    private val videoBean: MovieResult.VideoBean,
    private val containerLayout: FrameLayout?,
    private val avatar: ImageView,
    private val imgDownload: ImageView,
    private val selectTrack: MovieResult.Track
) : BottomDownloadAdFragmentListener {

    override fun bottomDownloadAdFragmentListenerPlayAd() {
        // Local to this play request and captured by the callbacks below; topViewCloseAds sets it
        // so a later complete() records nothing and skips the download.
        var closePop = false
        //设置回调
        YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
            override fun complete() {
                LogUtils.debug("setRewardListener -- complete()")
                // 如果不是主动关闭topView
                if (!closePop) {
                    viewModel.launch(
                        viewModel.downloadCompleteDailyAdRecord(), downloadCompleteError(), downloadCompleteFinish()
                    )
                    // containerLayout must be non-null by the time any download callback runs,
                    // since !! throws on null.
                    viewModel.downloadFilm(
                        activity, videoBean, containerLayout!!, avatar, imgDownload, selectTrack
                    )

                }

            }

            // A failed ad still lets the download go ahead, with no ad record made.
            override fun failed() {
                LogUtils.debug("setRewardListener -- failed()")
                viewModel.downloadFilm(
                    activity, videoBean, containerLayout!!, avatar, imgDownload, selectTrack
                )
            }

            // 请登录成为vip会员
            override fun onLoginVip() {
                // The login-VIP path records its own daily entry before downloading, like
                // complete().
                viewModel.launch(
                    viewModel.downloadLoginVipDailyAdRecord(), downloadLoginVipError(), downloadLoginVipFinish()
                )
                viewModel.downloadFilm(
                    activity, videoBean, containerLayout!!, avatar, imgDownload, selectTrack
                )
            }

            override fun success() {
                LogUtils.debug("setRewardListener -- success()")
            }

            override fun topViewCloseAds() {
                LogUtils.debug("setRewardListener -- topViewCloseAds()")
                closePop = true
            }

            // Unlike topViewCloseAds, this leaves closePop unchanged, so a later complete() still
            // downloads.
            override fun topViewClosePop() {
                LogUtils.debug("setRewardListener -- topViewClosePop()")

            }

            override fun click() {
                // Reports event code 10 with 1 for a click; show() uses the same code with 2.
                viewModel.reportAdEvent(10, 1, activity)
            }

            override fun show() {
                viewModel.reportAdEvent(10, 2, activity)
            }
        })
        LogUtils.debug("广告 -- 播放下载广告")
        // Prompt texts for the top view, in the order TopViewContentBean takes them: title,
        // content, close text, click text.
        val adsTopViewTitle1 =
            DqApplication.instance.getString(R.string.after_ad_free_download)
        val adsPopContent =
            DqApplication.instance.getString(R.string.you_can_download_video_after_watching_ad)
        val adsTopCloseText =
            DqApplication.instance.getString(R.string.close_ad)
        val adsTopClickText =
            DqApplication.instance.getString(R.string.max_add_view_keep_ad)
        val topViewBean =
            AdsTopVIewUtil.TopViewContentBean(
                adsTopViewTitle1,
                adsPopContent,
                adsTopCloseText,
                adsTopClickText
            )
        val positionId = "film_detail_download_reward_ads"
        // adMaxBean goes in as closeViewBean, and positionId names this download reward slot.
        YowinRewardView.instance.showAd(
            positionId,
            closeViewBean = adMaxBean,
            topViewStr = topViewBean
        )
    }

}
