/*
 * Loads and shows one MAX interstitial and keeps the next one loading in the background. It loads
 * when created and loads again after each hide or failed display. Failed loads are retried with
 * growing delays. show calls the SDK only when an ad is ready, so a call made while an ad is still
 * loading does nothing. createInterstitialAd must run before show, because interstitialAd is
 * lateinit.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.os.Handler
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.nornelix.base.utils.LogUtils
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class MaxInterstitialAdView : MaxAdListener {
    private lateinit var interstitialAd: MaxInterstitialAd
    /**
     * Counts load failures in a row and returns to 0 in onAdLoaded. It is a Double so it can feed
     * min and pow directly.
     */
    private var retryAttempt = 0.0
    var listener: MaxInterAdListener? = null

    fun createInterstitialAd(activity: Activity) {
        interstitialAd = MaxInterstitialAd(MaxAdsIdConstant.INTER_ID, activity)
        interstitialAd.setListener(this)

        interstitialAd.loadAd()
    }

    interface MaxInterAdListener {
        fun click()
        fun show()
    }


    fun setMaxInterAdListener(listener: MaxInterAdListener) {
        this.listener = listener
    }

    fun show(placement: String) {
        if (interstitialAd.isReady) {
            interstitialAd.showAd(placement)
        }
    }

    override fun onAdClicked(ad: MaxAd?) {
        LogUtils.log("maxAd====inter===onAdClicked===" + ad)
        listener?.click()
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        LogUtils.log("maxAd====inter===onAdDisplayFailed===" + error)
        // Starts a new load so that a failed display still leaves an ad on the way.
        interstitialAd.loadAd()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        LogUtils.log("maxAd====inter===onAdLoaded===" + ad)
        listener?.show()
    }

    override fun onAdHidden(ad: MaxAd?) {
        LogUtils.log("maxAd====inter===onAdHidden===" + ad)
        // interstitial ad is hidden. Pre-load the next ad.
        interstitialAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        LogUtils.log("maxAd====inter===onAdLoadFailed===" + error)
        // interstitial ad failed to load. Retry with exponential backoff, capped at 64 seconds.
        retryAttempt++
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
        Handler().postDelayed({ interstitialAd.loadAd() }, delayMillis)
    }

    override fun onAdLoaded(ad: MaxAd?) {
        LogUtils.log("maxAd====inter===onAdLoaded===" + ad)
        // interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

        // Reset retry attempt
        retryAttempt = 0.0
    }
}
