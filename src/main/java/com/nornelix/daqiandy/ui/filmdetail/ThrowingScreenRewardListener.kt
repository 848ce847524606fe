/*
 * Reacts to the cast reward ad's callbacks. Three of them press the player's media route button to
 * start casting: a failed load, completion when the user did not close the ad from its top view,
 * and a VIP login. Completion and VIP login also set CAST_HAS_PLAY_AD. The other callbacks only
 * log or send analytics and ad reports. closePop is shared with the click action that created this
 * listener.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import kotlin.jvm.internal.Ref

class ThrowingScreenRewardListener(val activity: FilmDetailActivity, val closePop: Ref.BooleanRef) :
    YowinRewardView.RewardAdsListener {
    override fun success() {
        LogUtils.log("setRewardListener -- success()")
    }

    override fun failed() {
        LogUtils.log("setRewardListener -- failed()")
        // 广告加载失败时，依旧跳转
        activity.viewModel.dpPlayer.binding.mediaRouteButton.performClick()
    }

    override fun complete() {
        LogUtils.log("setRewardListener -- complete()")

        // The flag is true only after topViewCloseAds. In that case the ad counts as abandoned,
        // and neither CAST_HAS_PLAY_AD nor the cast click happens.
        if (!closePop.element) {
            AdsConfig.CAST_HAS_PLAY_AD = true
            activity.viewModel.dpPlayer.binding.mediaRouteButton.performClick()
        }
    }

    override fun topViewClosePop() {
        LogUtils.log("setRewardListener -- topViewClosePop()")
    }

    override fun topViewCloseAds() {
        LogUtils.log("setRewardListener -- topViewCloseAds()")
        // Read later by complete, which then skips casting.
        closePop.element = true
    }

    override fun topViewShow() {
        UMEventUtil.rewardTopViewEvent(1, 1)
    }

    override fun topViewClick() {
        UMEventUtil.rewardTopViewEvent(0, 1)
    }

    override fun dialogShow() {
        UMEventUtil.rewardTopViewEvent(2, 2)
    }

    override fun dialogLeftBtnClick() {
        UMEventUtil.rewardTopViewEvent(3, 3, 0)
    }

    override fun dialogRightBtnClick() {
        UMEventUtil.rewardTopViewEvent(3, 3, 1)
    }

    override fun click() {
        // Ad reports use type 8, with 1 for a click and 2 for a show.
        activity.viewModel.reportAdEvent(8, 1, activity)
    }

    override fun show() {
        activity.viewModel.reportAdEvent(8, 2, activity)
    }

    override fun onLoginVip() {
        AdsConfig.CAST_HAS_PLAY_AD = true
        activity.viewModel.dpPlayer.binding.mediaRouteButton.performClick()
    }
}
