/*
 * Wraps one MAX banner. createBannerAd builds the ad view for the banner unit, tags it with a
 * placement and sizes it to the full container width and the banner_height dimension. It then puts
 * the view in the container in place of anything already there and starts a load. The instance
 * registers itself as the SDK listener: it logs every callback and passes only clicks and displays
 * on to the AdBannerListener. loadAd and the two auto-refresh methods act on the view from the
 * most recent createBannerAd call and do nothing before the first one.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R

class MaxBannerView : MaxAdViewAdListener {
    private var adView: MaxAdView? = null
    private var adContainer: FrameLayout? = null
    /**
     * Read at the moment a click or display callback fires, so it can be set before or after
     * createBannerAd.
     */
    private var listener: AdBannerListener? = null

    interface AdBannerListener {
        fun click()
        fun show()
    }

    // 创建banner广告
    fun createBannerAd(activity: Context, placement: String, container: FrameLayout) {
        adContainer = container
        adView = MaxAdView(MaxAdsIdConstant.BANNER_ID, activity)
        adView?.setListener(this)

        // Stretch to the width of the screen
        val heightPx = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
        adView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        )

        adView?.setPlacement(placement)

        // Add AdView to the screen
        container.removeAllViews()
        container.addView(adView)

        adView?.loadAd()
    }

    override fun onAdCollapsed(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdCollapsed===" + ad)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        LogUtils.log("maxAd====banner===onAdDisplayFailed===" + error)
    }

    override fun onAdExpanded(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdExpanded===" + ad)
    }

    override fun onAdHidden(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdHidden===" + ad)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        LogUtils.log("maxAd====banner===onAdLoadFailed===$error")
    }

    override fun onAdLoaded(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdLoaded==" + ad)
    }

    override fun onAdClicked(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdClicked===" + ad)
        listener?.click()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        LogUtils.log("maxAd====banner===onAdDisplayed===" + ad)
        listener?.show()
    }

    // 释放banner
    fun relase() {
        // Only the container is cleared here. adView and adContainer keep their references, so
        // loadAd and the refresh methods still reach the detached view afterwards.
        adContainer?.apply {
            removeAllViews()
            removeCallbacks(null)
        }
    }

    fun setAdBannerListener(listener: AdBannerListener) {
        this.listener = listener
    }

    fun loadAd() {
        adView?.loadAd()
    }

    fun startBannerAdAutoRefresh() {
        adView?.startAutoRefresh()
    }

    fun stopBannerAdAutoRefresh() {
        adView?.stopAutoRefresh()
    }
}
