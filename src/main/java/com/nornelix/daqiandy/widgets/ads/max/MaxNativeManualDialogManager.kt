/*
 * Loads native dialog ads into a custom layout and caches one loaded view per placement in a
 * process-wide singleton. On a cache hit, loadAd makes the cached view current and returns without
 * loading and without a show callback. On a miss it builds a new binder, view and loader; the
 * loaded callback then stores the ad, caches the view under the placement and calls show.
 * bindAdsView attaches the current view to a container, so it must follow a successful load or a
 * cache hit.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R

class MaxNativeManualDialogManager private constructor() {

    /**
     * Throws if read before loadAd has built a view. bindAdsView attaches this view, which a cache
     * hit in loadAd sets to the cached view of that placement.
     */
    private lateinit var nativeAdView: MaxNativeAdView

    private var nativeAdLoader: MaxNativeAdLoader? = null

    private var nativeAd: MaxAd? = null

    private var listener: MaxNativeDialogListener? = null

    /**
     * Mirrors nativeAdView for isLoadSuccess and is null while a load for an uncached placement is
     * pending.
     */
    private var mNativeAdView: MaxNativeAdView? = null

    // Loaded ad views, keyed by placement
    private var viewMap = HashMap<String,MaxNativeAdView?>()

    fun bindAdsView(nativeAdContainer: FrameLayout) {
        nativeAdContainer.removeAllViews()
        // The view is detached from its previous container first, since a view that has a parent
        // cannot be added to another.
        if (nativeAdView.parent != null) {
            (nativeAdView.parent as ViewGroup).removeAllViews()
        }
        nativeAdView.let {
            nativeAdContainer.addView(it)
        }
    }

    fun getAspectRatio(): Float {
        var aspectRatio = 0F
        // nativeAd is the most recently loaded ad. A cache hit in loadAd leaves it unchanged, so
        // the ratio may come from another placement's ad.
        var nativeAdV2 = nativeAd?.nativeAd
        nativeAdV2?.let {
            aspectRatio = it.mediaContentAspectRatio
            LogUtils.log("maxAd====native===onNativeAdLoaded==aspectRatio==${aspectRatio}")
        }
        return aspectRatio
    }

    fun loadAd(activity: Activity, placement: String) {

        // A placement mapped to null, which happens when a load delivers a null view, falls
        // through and is loaded again. Example: calling loadAd(a, "home") twice loads once, and
        // the second call returns at the cache hit.
        if(viewMap.containsKey(placement)){
            val maxNativeAdView = viewMap.get(placement)
            if(maxNativeAdView!=null){
                LogUtils.log("maxAd====native===viewMap===已有")
                mNativeAdView = maxNativeAdView
                nativeAdView = maxNativeAdView
                return
            }
        }
        LogUtils.log("maxAd====native===viewMap===不存在")
        // Cleared so that isLoadSuccess reports false until this placement's load succeeds.
        mNativeAdView = null

        val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.native_custom_ad_view)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        nativeAdView = MaxNativeAdView(binder, activity)
        // Each cache miss creates a new loader with the activity as its context and overwrites the
        // field that held the previous one.
        nativeAdLoader = MaxNativeAdLoader("YOUR_AD_UNIT_ID",activity)
        nativeAdLoader?.setRevenueListener( object : MaxAdRevenueListener {
            override fun onAdRevenuePaid(ad: MaxAd?) {
                LogUtils.log("maxAd====native===onAdRevenuePaid==$ad")
            }
        })
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Clean up a pre-existing native ad whose view is not cached, to prevent memory leaks.
                LogUtils.log("maxAd====native===onNativeAdLoaded==$ad")
                val previousAd = nativeAd
                if (previousAd != null && viewMap.get(previousAd.placement) == null) {
                    nativeAdLoader?.destroy(previousAd)
                }
                // Save ad for cleanup.
                nativeAd = ad
                mNativeAdView = nativeAdView
                // Uses the placement captured from this loadAd call, so the next loadAd for that
                // placement returns this view without loading.
                viewMap.put(placement,nativeAdView)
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
        // Passing nativeAdView makes the loader render into the custom layout built above. The
        // callback parameter of the same name shadows this field, so the view that gets cached is
        // the one the loader hands back.
        nativeAdLoader?.loadAd(nativeAdView)
    }

    fun setMaxNativeDialogListener(listener: MaxNativeDialogListener) {
        this.listener = listener
    }

    fun isLoadSuccess() :Boolean{
        return mNativeAdView != null
    }

    interface MaxNativeDialogListener {

        fun show()

        fun click()
    }

    companion object {
        val instance: MaxNativeManualDialogManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MaxNativeManualDialogManager()
        }
    }

}
