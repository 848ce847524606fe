/*
 * Relays reward-ad view events to the home page. Ad and top-view/dialog events become analytics
 * calls, while completion, failure and VIP login run the supplied callback. The shared closePop
 * flag links the top-view close handler to complete(): closing with a negative ads count sets it,
 * and complete() then skips the callback.
 */
package com.nornelix.daqiandy.ui.homepage

import android.content.Context
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import kotlin.jvm.internal.Ref

class AdsRewardListener(
    private val callback: () -> Unit,
    private val closePop: Ref.BooleanRef,
    private val viewModel: HomePageViewModel,
    private val context: Context) : YowinRewardView.RewardAdsListener {
    override fun onLoginVip() {
        callback()
    }

    override fun click() {
        LogUtils.d("MaxRewardView=====click===${closePop.element}")
        viewModel.reportUser(1,context)
    }

    override fun complete() {
        LogUtils.d("MaxRewardView=====complete===${closePop.element}")
        // Example: topViewCloseAds with adsCount -1 set closePop to true, so completion runs
        // nothing.
        if(!closePop.element) {
            callback()
        }
    }

    override fun failed() {
        LogUtils.d("MaxRewardView=====failed")
        callback()
    }

    override fun show() {
        LogUtils.d("MaxRewardView=====show===${closePop.element}")
        viewModel.reportUser(2,context)
    }

    override fun success() {
        LogUtils.d("MaxRewardView=====success")
    }

    override fun topViewClick() {
        UMEventUtil.rewardTopViewEvent(0,0)
    }

    override fun topViewShow() {
        UMEventUtil.rewardTopViewEvent(1,0)
    }

    override fun topViewCloseAds() {
        val adsCount = AppConfig.getAdsCount()
        // Reassigned on every close, so a later close with adsCount 0 clears it again.
        closePop.element = adsCount < 0
        LogUtils.d("MaxRewardView=====topViewCloseAds==closePop==${closePop.element}===adsCount==${adsCount}")
    }

    override fun topViewClosePop() {
        val adsCount = AppConfig.getAdsCount()
        LogUtils.d("MaxRewardView=====topViewClosePop==closePop=${closePop.element}===adsCount==${adsCount}")
    }

    override fun dialogShow() {
        val adsCount = AppConfig.getAdsCount()
        // A second argument of 1 marks a negative ads count.
        if(adsCount >= 0){
            UMEventUtil.rewardTopViewEvent(2,0)
        }else{
            UMEventUtil.rewardTopViewEvent(2,1)
        }
    }

    override fun dialogLeftBtnClick() {
        val adsCount = AppConfig.getAdsCount()
        if(adsCount >= 0){
            UMEventUtil.rewardTopViewEvent(3,0,0)
        }else{
            UMEventUtil.rewardTopViewEvent(3,1,0)
        }
    }

    override fun dialogRightBtnClick() {
        val adsCount = AppConfig.getAdsCount()
        if(adsCount >= 0){
            // A third argument of 1 marks the right button and 0 the left.
            UMEventUtil.rewardTopViewEvent(3,0,1)
        }else{
            UMEventUtil.rewardTopViewEvent(3,1,1)
        }
    }
}
