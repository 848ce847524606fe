package com.nornelix.daqiandy.app

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinSdk

/**
 * 开屏广告
 */
class MaxAppOpenManager(applicationContext: Context?) : LifecycleObserver, MaxAdListener {


    private lateinit var appOpenAd: MaxAppOpenAd
    private lateinit var context: Context

    init {
        // Observing the process lifecycle makes onStart fire each time the app returns to the
        // foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        if (applicationContext != null) {
            context = applicationContext
        }

        // applicationContext must be non-null; a null one throws here.
        appOpenAd = MaxAppOpenAd("YOUR_AD_UNIT_ID", applicationContext!!)
        appOpenAd.setListener(this)

        // Load the first ad
        appOpenAd.loadAd();
    }


    private fun showAdIfReady() {

        // Do not show ad if AppLovin SDK is not initialized
        if (!AppLovinSdk.getInstance( context ).isInitialized)
        {
            return
        }

        // If an ad is ready to be shown, then show it
        if (appOpenAd.isReady)
        {
            appOpenAd.showAd("YOUR_TEST_PLACEMENT_HERE")
        }
        // Otherwise, fetch another ad
        else
        {
            // This start shows nothing; the ad loaded now can only appear on a later start.
            appOpenAd.loadAd()
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfReady()
    }

    override fun onAdLoaded(ad: MaxAd) {

    }

    override fun onAdDisplayed(ad: MaxAd) {

    }

    override fun onAdHidden(ad: MaxAd) {
        // Preloads the next ad after each one is closed.
        appOpenAd.loadAd()
    }

    override fun onAdClicked(ad: MaxAd) {

    }

    /**
     * No retry here; the next ON_START starts another load.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {

    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Ad failed to display, load the next ad.
        appOpenAd.loadAd();
    }

}
