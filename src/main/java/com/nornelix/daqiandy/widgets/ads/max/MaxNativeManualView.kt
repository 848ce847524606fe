/*
 * Shows a manually laid-out native ad directly in a caller's container, with one object per use.
 * createNativeAd builds a view from the custom layout and takes the loader held in MaxAdsHelper,
 * or registers a new one there. It then sets that loader's listeners and starts a load into the
 * new view. The loaded callback destroys the prior ad, puts the new view into the container and
 * calls show. destroyView ends the cycle by destroying the ad and the loader.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.content.Context
import android.view.View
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

class MaxNativeManualView {

    private var nativeAd: MaxAd? = null

    private lateinit var nativeAdView: MaxNativeAdView

    private lateinit var nativeAdLoader: MaxNativeAdLoader

    /**
     * Holds the view last placed in the container by a successful load and is null until then.
     */
    var adView: View? = null
        private set

    fun createNativeAd(activity: Context,
                       nativeAdContainer: FrameLayout,
                       placement: String, listener: MaxNativeListener) {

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
        // Reuse the loader shared through MaxAdsHelper, creating it on first use
        val nativeLoad = MaxAdsHelper.instance.getNativeLoad()
        if (nativeLoad== null) {
            nativeAdLoader = MaxNativeAdLoader("YOUR_AD_UNIT_ID",activity)
            MaxAdsHelper.instance.setNativeLoad(nativeAdLoader)
        }else{
            // If this second read of the shared loader yields null, createNativeAd returns without
            // loading or calling the listener.
            nativeAdLoader = MaxAdsHelper.instance.getNativeLoad()?:return
        }

        nativeAdLoader.setRevenueListener( object :MaxAdRevenueListener{
            override fun onAdRevenuePaid(ad: MaxAd?) {
               LogUtils.log("maxAd====native===onAdRevenuePaid==$ad")
            }
        })
        // The loader may be shared through MaxAdsHelper, so these listeners are set on the same
        // object that other views of this class obtained.
        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Clean up any pre-existing native ad to prevent memory leaks.
                LogUtils.log("maxAd====native===onNativeAdLoaded==$ad nativeAdView===$maxNativeAdView")
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd)
                }
                // Save ad for cleanup.
                nativeAd = ad
                // Add ad view to view.
                adView = maxNativeAdView
                // The container is emptied first, so repeated loads replace the ad instead of
                // stacking views.
                nativeAdContainer.removeAllViews()
                nativeAdContainer.addView(maxNativeAdView)
                listener.show()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtils.log("maxAd====native===onNativeAdLoadFailed==$error")
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.log("maxAd====native===onNativeAdClicked==$ad")
                listener.click()
            }

        })
        // The placement is set just before loadAd, so this request carries the caller's placement
        // even on a loader that another view set up.
        nativeAdLoader.placement = placement
        nativeAdLoader.loadAd(nativeAdView)
    }

    /**
     * Requires an earlier createNativeAd, because nativeAdLoader is lateinit. It also destroys the
     * loader that MaxAdsHelper.instance.nativeLoad holds, and clears it there for the next view.
     */
    fun destroyView(){

        if(nativeAd!=null){
            nativeAdLoader.destroy(nativeAd)
        }
        nativeAdLoader.destroy()
        // The identity check clears MaxAdsHelper only if it still holds this object's loader, so a
        // loader registered since then stays in place.
        if (MaxAdsHelper.instance.getNativeLoad() === nativeAdLoader) MaxAdsHelper.instance.setNativeLoad(null)
    }

    /**
     * Null until the first successful load; destroyView does not clear it.
     */
    val bTAdInfo: MaxAd?
        get() = nativeAd

    interface MaxNativeListener {

        fun show()

        fun click()
    }

}
