/*
 * Process-wide singleton that configures and starts the AppLovin SDK with the MAX mediation
 * provider, and holds one shared native ad loader that other code sets and reads. adsInit becomes
 * true only inside the SDK's initialization callback, so callers can check it before loading ads.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import com.nornelix.base.utils.LogUtils
import java.util.concurrent.atomic.AtomicBoolean

class MaxAdsHelper private constructor() {

    companion object {
        val instance: MaxAdsHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MaxAdsHelper() }
    }

    private var nativeAdLoader: MaxNativeAdLoader? = null
    var adsInit: AtomicBoolean = AtomicBoolean(false)

    fun setNativeLoad(nativeAdLoader: MaxNativeAdLoader?) {
        this.nativeAdLoader = nativeAdLoader
    }

    fun getNativeLoad(): MaxNativeAdLoader? {
        return nativeAdLoader
    }

    // 销毁广告
    fun destroyNativeAd(ad: MaxAd?) {
        // A null ad destroys the whole loader, while a non-null ad destroys only that ad. Both do
        // nothing while no loader is set.
        if (ad == null) {
            nativeAdLoader?.destroy()
            return
        }
        nativeAdLoader?.destroy(ad)
    }

    fun initAds(context: Context) {
        AppLovinSdk.getInstance(context).settings.setVerboseLogging(false)
        AppLovinSdk.getInstance(context).mediationProvider = "max"
        AppLovinSdk.getInstance(context).initializeSdk {
            adsInit.set(true)
            LogUtils.log("max ad sdk init success")
        }
    }

}
