/*
 * Wraps one MAX rewarded ad in a process-wide singleton that also registers itself as the ad's
 * listener. createRewardedAd builds the ad and starts the first load. showAd either opens a
 * self-operated ad screen, or stores the display options in fields and shows the MAX ad under the
 * scene name as its placement. The SDK callbacks compare each ad's placement with the stored one
 * before forwarding events to the single RewardAdsListener. When the ad is displayed, a top view
 * or a bottom view is attached to the current activity. Failed loads retry with backoff, and
 * hidden or failed displays start a reload.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.ActivityLifecycleHelper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.ui.ads.SelfOperateAdsActivity
import com.nornelix.daqiandy.ui.ads.SelfOperateAdsHelper
import com.nornelix.daqiandy.ui.ads.SelfOperateAdsLandActivity
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

/**
 * MAX 激励广告单例
 */
class YowinRewardView private constructor() : MaxRewardedAdListener {

    /**
     * Counts consecutive load failures and is the exponent for the retry delay; it is reset to 0
     * in onAdLoaded and in onAdDisplayed.
     */
    private var retryAttempt: Double = 0.0
    /**
     * Nothing resets this flag, so the ad is created and the listener is set at most once per
     * process.
     */
    private var isInit = false
    /**
     * showAd and most callbacks read this field, so createRewardedAd must run before them;
     * otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var rewardedAd: MaxRewardedAd
    var topVIewUtil: AdsTopVIewUtil? = null
    private var listener: RewardAdsListener? = null
    /**
     * Copied from showAd; onAdDisplayed reads it to choose between the top view and the bottom
     * view.
     */
    private var isShowTopView: Boolean = false
    var closeViewBean: AdsMaxStateBean? = null
    var topViewStr: AdsTopVIewUtil.TopViewContentBean? = null
    /**
     * Scene name from the last showAd that reached MAX; callbacks ignore ads whose placement
     * differs.
     */
    var placement: String? = null
    var bottomPb: AdsMaxStateBean? = null
    var isCricketAds: Boolean = false
    /**
     * Set to false by each MAX showAd; once true, onRewardedVideoCompleted stops forwarding
     * complete(), so complete() fires at most once per show.
     */
    var isComplete = false

    companion object {
        /**
         * The SYNCHRONIZED lazy mode yields a single instance even when the first access comes
         * from several threads.
         */
        val instance: YowinRewardView by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = {
                YowinRewardView()
            }
        )
    }


    fun createRewardedAd(activity: Activity) {

        if (isInit) {
            return
        }

        isInit = true
        // The outcome of loadAd arrives through onAdLoaded or onAdLoadFailed.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity)
        rewardedAd.setListener(this)
        rewardedAd.loadAd()
    }

    /**
     * Starts MAX SDK initialization through MaxAdsHelper only while its adsInit flag is false;
     * showAd calls this before showing.
     */
    fun initAd() {
        LogUtils.log("maxAd====createRewardedAd====${MaxAdsHelper.instance.adsInit.get()}")
        if (!MaxAdsHelper.instance.adsInit.get()) {
            MaxAdsHelper.instance.initAds(DqApplication.instance)
        }
    }


    override fun onAdClicked(maxAd: MaxAd) {
        LogUtils.log("max reward=====onAdClicked===maxAd:" + maxAd.placement)
        // Events for another placement are dropped, so only the caller of the matching showAd
        // hears them.
        if (maxAd.placement != placement) {
            return
        }
        listener?.click()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        LogUtils.log("max reward=====onAdDisplayFailed===maxAd:" + ad?.placement + "  error:" + error)
        // Reloads so a later showAd can find a ready ad. A null ad cannot be matched by placement,
        // so it is still reported as failed.
        rewardedAd.loadAd()
        if (ad == null || ad.placement == placement) {
            listener?.failed()
        }
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
        LogUtils.log("max reward=====onAdDisplayed===maxAd:" + maxAd.placement)
        if (maxAd.placement != placement) {
            return
        }
        retryAttempt = 0.0
        // With no closeViewBean the flag decides alone; otherwise its status must also be true.
        // For example, isShowTopView true with status false gives the bottom view.
        val isShow =
            if (closeViewBean == null) isShowTopView else isShowTopView && closeViewBean?.status == true
        LogUtils.log("maxAd====onAdShowed====isShow===$isShow")
        if (isShow) {
            if (topVIewUtil == null) {
                topVIewUtil = AdsTopVIewUtil()
            }
            // The weak reference may yield null; it is passed on unchanged.
            val activity = ActivityLifecycleHelper.mWeakActivity?.get()
            topVIewUtil?.addViewToContent(activity, closeViewBean, topViewStr, isCricketAds)
            topVIewUtil?.setAdsTopViewListener(object : AdsTopVIewUtil.AdsTopViewListener {
                override fun onLoginVip() {
                    // Marks the show complete so a later onRewardedVideoCompleted does not also
                    // call complete().
                    isComplete = true
                    listener?.onLoginVip()
                }

                override fun closePop() {
                    listener?.topViewClosePop()
                }

                override fun confirm() {
                    listener?.topViewCloseAds()
                }

                override fun dialogLeftBtnClick() {
                    listener?.dialogLeftBtnClick()
                }

                override fun dialogRightBtnClick() {
                    listener?.dialogRightBtnClick()
                }

                override fun dialogShow() {
                    listener?.dialogShow()
                }

                override fun topViewClick() {
                    listener?.topViewClick()
                }

                override fun topViewShow() {
                    listener?.topViewShow()
                }
            })
        } else {
            if (topVIewUtil == null) {
                topVIewUtil = AdsTopVIewUtil()
            }
            val activity = ActivityLifecycleHelper.mWeakActivity?.get()
            topVIewUtil?.addBottomViewToContent(activity, bottomPb)
        }
        listener?.show()
    }

    override fun onAdHidden(maxAd: MaxAd) {
        // Starts fetching the next ad as soon as the current one closes.
        rewardedAd.loadAd()
        LogUtils.log("max reward=====onAdHidden===maxAd:" + maxAd.placement)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        LogUtils.log("max reward=====onAdLoadFailed==adUnitId:$adUnitId  error:$error")
        // Delay is 2^min(6, attempts) seconds: the first failure waits 2 s, the second 4 s, and
        // the sixth and every later one wait 64 s.
        retryAttempt++
        // exponential backoff, capped at 2^6 seconds
        val delayMillis: Long =
            TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

        // Posted to the main looper, so the reload runs on the UI thread whatever thread reported
        // the failure.
        Handler(Looper.getMainLooper()).postDelayed(
            { rewardedAd.loadAd() },
            delayMillis
        )
    }

    override fun onAdLoaded(maxAd: MaxAd) {
        retryAttempt = 0.0
        LogUtils.log("max reward=====onAdLoaded===maxAd:" + maxAd.placement)
    }

    override fun onRewardedVideoCompleted(maxAd: MaxAd) {
        LogUtils.log("max reward=====onRewardedVideoCompleted===maxAd:" + maxAd.placement)
        if (maxAd.placement != placement) {
            return
        }
        if (isComplete) {
            return
        }
        isComplete = true
        listener?.complete()
    }

    override fun onRewardedVideoStarted(maxAd: MaxAd) {
        LogUtils.log("max reward=====onRewardedVideoStarted===maxAd:" + maxAd.placement)
    }

    /**
     * Unlike the other forwarding callbacks, this one does not filter by placement.
     */
    override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
        LogUtils.log("max reward=====onUserRewarded===maxAd:" + maxAd.placement)
        listener?.onUserRewarded()
    }

    fun setRewardListener(listener: RewardAdsListener) {
        this.listener = listener
    }

    /**
     * @param isLand 是否横屏
     */
    fun showAd(
        sceneStr: String,
        isShowTopView: Boolean = true,
        closeViewBean: AdsMaxStateBean? = null,
        topViewStr: AdsTopVIewUtil.TopViewContentBean? = null,
        isCricketAds: Boolean = false,
        bottomPb: AdsMaxStateBean? = null,
        isLand: Boolean = false,
    ) {
        // Self-operated ads take precedence. When they apply, no MAX ad is shown and the stored
        // options keep their old values.
        val isCacheUserBean = SelfOperateAdsHelper.instance.showSelfAds()
        LogUtils.log("showSelfAds====show===$isCacheUserBean  ==广告别名：$sceneStr === 是否横屏 $isLand")
        if (isCacheUserBean) {
            // Maps the helper's events onto the same RewardAdsListener: close() becomes
            // complete(), and clicks are only logged.
            SelfOperateAdsHelper.instance.listener = object :
                SelfOperateAdsHelper.SelfOperateAdsListener {
                override fun close() {
                    LogUtils.log("self ads close")
                    listener?.complete()
                }

                override fun onAdClick() {
                    LogUtils.log("self ads onAdClick")
                }

                override fun onLoginVip() {
                    LogUtils.log("self ads onLoginVip")
                    listener?.onLoginVip()
                }

                override fun show() {
                    LogUtils.log("self ads show")
                    listener?.show()
                }
            }
            val activity = ActivityLifecycleHelper.mWeakActivity?.get()
            // With no live activity nothing opens and no listener callback fires. isLand selects
            // the landscape or portrait activity.
            if (activity != null) {
               if (isLand){
                   SelfOperateAdsLandActivity.open(activity, isLand)
               }else
                   SelfOperateAdsActivity.open(activity,isLand)
            }

            return
        }

        LogUtils.log("maxAd====show===placement===$sceneStr===${rewardedAd.isReady}===isShowTopView==$isShowTopView====closeViewBean===$closeViewBean")
        initAd()
        // The options are stored before showAd because onAdDisplayed reads them when the SDK
        // reports the display.
        isComplete = false
        this.isShowTopView = isShowTopView
        this.closeViewBean = closeViewBean
        this.topViewStr = topViewStr
        this.placement = sceneStr
        this.bottomPb = bottomPb
        this.isCricketAds = isCricketAds
        // When no ad is ready, failed() is reported at once. This method starts no load; the
        // reloads in the callbacks fill the ad.
        if (rewardedAd.isReady) {
            rewardedAd.showAd(sceneStr)
        } else {
            listener?.failed()
        }
    }

    /**
     * Callback set for one show. Members without a default body must be implemented; the others
     * are optional no-ops.
     */
    interface RewardAdsListener {
        fun complete()

        fun topViewCloseAds()

        fun click()

        fun show()

        fun success()

        fun failed()

        fun topViewClosePop()
        fun topViewShow() {}

        fun topViewClick() {}

        fun dialogShow() {}

        fun dialogLeftBtnClick() {}

        fun dialogRightBtnClick() {}


        fun onUserRewarded() {}
        fun onLoginVip() {}
    }


}
