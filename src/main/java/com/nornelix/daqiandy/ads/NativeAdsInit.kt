/*
 * Starts ad preloading for a screen. The main screen only prepares a rewarded ad, while the detail
 * screen also loads two dialog ads, each picked by its string key.
 */
package com.nornelix.daqiandy.ads

import android.app.Activity
import com.nornelix.daqiandy.widgets.ads.max.YowinNativeManualDialogManager
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView

object NativeAdsInit {

    /**
     * 初始化详情页所需要加载的广告数据
     */
    fun initDetail(context: Activity) {
        YowinRewardView.instance.createRewardedAd(context)
        YowinNativeManualDialogManager.instance.loadAd(context, "film_detail_dialog_ads")
        YowinNativeManualDialogManager.instance.loadAd(context, "fullscreen_Pausevideo_ads")

    }

    /**
     * 主页初始化广告
     */
    fun initMain(context: Activity) {
        YowinRewardView.instance.createRewardedAd(context)
    }
}
