/*
 * Keeps one native dialog ad in a process-wide singleton. loadAd builds a MaxNativeAdLoader on its
 * first call and reuses it on every later call. When a load succeeds, the listener stores the ad
 * and its view and calls show on the registered MaxNativeDialogListener. The caller then attaches
 * that view with bindAdsView. setMaxNativeDialogListener must run before a load completes, or that
 * load's show callback is skipped.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.nornelix.base.utils.LogUtils

class MaxNativeDialogManager private constructor() {

    private var nativeAdLoader: MaxNativeAdLoader? = null

    private var nativeAd: MaxAd? = null

    private var listener: MaxNativeDialogListener? = null

    private var mNativeAdView: MaxNativeAdView? = null

    fun bindAdsView(nativeAdContainer: FrameLayout) {
        nativeAdContainer.removeAllViews()
        // A view with a parent cannot be added to another container, so the stored view's old
        // container is emptied first; that also removes any other children it held.
        if (mNativeAdView?.parent != null) {
            (mNativeAdView?.parent as ViewGroup).removeAllViews()
        }
        nativeAdContainer.addView(mNativeAdView)
    }

    fun getAspectRatio(): Float {
        // Stays 0 when no ad has loaded or the loaded ad carries no native data.
        var aspectRatio = 0F
        var nativeAdV2 = nativeAd?.nativeAd
        nativeAdV2?.let {
            aspectRatio = it.mediaContentAspectRatio
            LogUtils.log("maxAd====native===onNativeAdLoaded==aspectRatio==${aspectRatio}")
        }
        return aspectRatio
    }

    fun loadAd(activity: Activity, placement: String) {
        // The loader is built once. Later calls only swap the placement and reload; the loader
        // holds the application context, so no activity is kept.
        if (nativeAdLoader != null) {
            nativeAdLoader?.placement = placement
            // Calls loadAd with no view, so the view that reaches onNativeAdLoaded is one the
            // loader supplies.
            nativeAdLoader?.loadAd()
        } else {
            nativeAdLoader = MaxNativeAdLoader("YOUR_AD_UNIT_ID", activity.applicationContext)
            nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {

                override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                    // Clean up any pre-existing native ad to prevent memory leaks.
                    LogUtils.log("maxAd====native===onNativeAdLoaded==$ad")
                    if (nativeAd != null) {
                        nativeAdLoader?.destroy(nativeAd)
                    }
                    // Save ad for cleanup.
                    nativeAd = ad
                    // Keep the ad view for a later bindAdsView call.
                    mNativeAdView = nativeAdView
                    // show fires after both fields are set, so a listener that calls bindAdsView
                    // or isLoadSuccess inside show sees the new view.
                    listener?.show()
                }

                override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                    LogUtils.log("maxAd====native===onNativeAdLoadFailed==$error")
                }

                override fun onNativeAdClicked(ad: MaxAd) {
                    LogUtils.log("maxAd====native===onNativeAdClicked==$ad")
                    listener?.click()
                }

            })
            nativeAdLoader?.placement = placement
            nativeAdLoader?.loadAd()
        }
    }

    fun setMaxNativeDialogListener(listener: MaxNativeDialogListener) {
        this.listener = listener
    }

    fun isLoadSuccess() :Boolean{
        // This turns true after the first successful load and stays true. mNativeAdView is
        // assigned only in onNativeAdLoaded and never cleared, so a failed reload leaves the older
        // view in place.
        return mNativeAdView != null
    }

    interface MaxNativeDialogListener {

        fun show()

        fun click()
    }

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent first calls from several threads share one
         * instance.
         */
        val instance: MaxNativeDialogManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MaxNativeDialogManager()
        }
    }

}
