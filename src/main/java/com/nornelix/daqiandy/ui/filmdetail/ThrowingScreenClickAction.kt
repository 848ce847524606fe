/*
 * Click action for screen casting, run before a reward ad is shown. It logs a top-view event,
 * registers a ThrowingScreenRewardListener and shows the cast reward ad. The listener later
 * presses the media route button to start casting.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import kotlin.jvm.internal.Ref

/**
 * Description : 投屏点击，先展示激励广告再投屏
 */
internal class ThrowingScreenClickAction(private val activity: FilmDetailActivity) : () -> Unit {
    override fun invoke() {
        // Shared mutable flag handed to the listener: topViewCloseAds sets it, and complete reads
        // it to decide whether casting starts.
        val closePop = Ref.BooleanRef()
        UMEventUtil.rewardTopViewEvent(6, 0)
        // Registered before showAd so callbacks raised while the ad displays reach this listener
        // and its flag.
        YowinRewardView.instance.setRewardListener(ThrowingScreenRewardListener(activity, closePop))
        YowinRewardView.instance.showAd(
            "reward_cast_screen_ads",
            false,
            AdsConfig.CAST_ADS_PLAYER_BEAN,
            AdsTopVIewUtil.TopViewContentBean(
                DqApplication.instance.getString(R.string.after_ad_you_can_cast_screen), DqApplication.instance.getString(
                    R.string.after_ad_you_can_cast_screen
                ), DqApplication.instance.getString(R.string.close_ad), DqApplication.instance.getString(R.string.max_add_view_keep_ad)
            ),
            false,
            null,
            true
        )
    }
}
