/*
 * Loads MAX native ads per placement and keeps one of them as the current view that the dialogs
 * display. loadAd either makes an already loaded view current or starts one loader for the
 * placement. When that loader's ad loads, its view is stored and made current, and the dialog
 * listener is told to show. A failed load drops the loader so that a later call can retry.
 * Destroying the activity destroys the loader and forgets its view. Callers check isLoadSuccess,
 * show the dialog, and the dialog moves the current view into its container through bindAdsView.
 */
package com.nornelix.daqiandy.widgets.ads.max

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R

/**
 * Singleton for the native ads of the detail dialogs: one loaded ad view per placement, and the
 * dialogs show the one loaded (or asked for) last.
 */
class YowinNativeManualDialogManager private constructor() {

    /**
     * Holds a loader per placement while its request is pending or its ad is kept; an entry here
     * blocks a second request.
     */
    private val loaders = HashMap<String, MaxNativeAdLoader>()

    private val viewMap = HashMap<String, MaxNativeAdView>()

    /**
     * The view the next bindAdsView attaches; the last loaded or last re-requested placement wins,
     * and null means there is nothing to show.
     */
    private var mNativeAdView: MaxNativeAdView? = null

    private var listener: MaxNativeDialogListener? = null

    /** A placement already loaded only becomes the current one; no new request is made. */
    fun loadAd(activity: Activity, placement: String) {
        // An already loaded placement returns before the loader check, so calling again never
        // reloads it.
        viewMap[placement]?.let {
            mNativeAdView = it
            return
        }
        // A request for this placement is still in flight; the later call neither waits nor
        // changes the current view.
        if (loaders.containsKey(placement)) return
        val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(R.layout.native_custom_ad_view)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_text_view)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setOptionsContentViewGroupId(R.id.options_view)
            .setCallToActionButtonId(R.id.cta_button)
            .build()
        val loader = MaxNativeAdLoader(MaxAdsIdConstant.NATIVE_ID, activity)
        // Registered before loading starts, so a repeat call during the request is turned away by
        // the check above.
        loaders[placement] = loader
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                releaseLoader(placement, loader)
            }
        })
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                LogUtils.d("yowinAd====native===onNativeAdLoaded==$ad")
                nativeAdView ?: return
                viewMap[placement] = nativeAdView
                mNativeAdView = nativeAdView
                // Fires for whichever placement loaded, prefetches included.
                listener?.show()
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                LogUtils.d("yowinAd====native===onNativeAdLoadFailed==$error")
                // Removing the loader lets the next loadAd for this placement try again.
                loaders.remove(placement)
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                LogUtils.d("yowinAd====native===onNativeAdClicked==$ad")
                listener?.click()
            }
        })
        loader.placement = placement
        loader.loadAd(MaxNativeAdView(binder, activity))
    }

    private fun releaseLoader(placement: String, loader: MaxNativeAdLoader) {
        // The identity check stops an older activity's teardown from dropping a newer loader
        // registered for the same placement after a failure; the old loader is destroyed either
        // way.
        if (loaders[placement] === loader) {
            loaders.remove(placement)
            viewMap.remove(placement)?.let { if (mNativeAdView === it) mNativeAdView = null }
        }
        loader.destroy()
    }

    /** Moves the current ad view into [nativeAdContainer]; call after isLoadSuccess(). */
    fun bindAdsView(nativeAdContainer: FrameLayout) {
        val adView = mNativeAdView ?: return
        nativeAdContainer.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)
        nativeAdContainer.addView(adView)
    }

    fun isLoadSuccess(): Boolean = mNativeAdView != null

    fun setMaxNativeDialogListener(listener: MaxNativeDialogListener) {
        this.listener = listener
    }

    fun removeMaxNativeDialogListener() {
        listener = null
    }

    fun preFetchNativeAd(activity: Activity) {
        loadAd(activity, MaxAdsNameConstant.FILM_DETAIL_DIALOG_ADS)
    }

    /** Shows [dialog] (which binds the ad) when an ad is loaded and the dialog is not up yet. */
    fun showLoadedNativeAd(activity: Activity, dialog: DialogFragment?) {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // Skips a dialog that is already added, so a second load callback cannot show it twice.
        if (dialog == null || dialog.isAdded || !isLoadSuccess()) return
        dialog.show(fragmentManager, "adsDialogFragment")
    }

    /** No pause ad is ready: one is requested for the next pause and [onDone] carries on at once. */
    fun show(activity: Activity, onDone: () -> Unit) {
        loadAd(activity, MaxAdsNameConstant.FILM_PLAY_STOP)
        // onDone runs at once, before the request completes, so the caller never waits for the ad.
        onDone()
    }

    interface MaxNativeDialogListener {

        fun show()

        fun click()
    }

    companion object {
        val instance: YowinNativeManualDialogManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            YowinNativeManualDialogManager()
        }
    }
}
