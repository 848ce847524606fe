// Stand-in for AppLovin's com.applovin.mediation.nativeAds.MaxNativeAdLoader (AppLovin MAX SDK, not
// served): each load hands a placeholder native ad to the listener through the main Looper and
// reports its (nil) revenue as an impression would.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.impl.mediation.PlaceholderAd;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private String placement;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView view) {
        destroyed = false;
        PlaceholderAd.post(() -> {
            if (destroyed) return;
            MaxNativeAdView adView = view != null ? view : new MaxNativeAdView(context);
            MaxAd ad = new PlaceholderAd(adUnitId, placement, new MaxNativeAd());
            if (listener != null) listener.onNativeAdLoaded(adView, ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        });
    }

    /** The placeholder holds nothing to release. */
    public void destroy(MaxAd ad) {
    }

    /** Drops a load still pending; the loader can load again afterwards. */
    public void destroy() {
        destroyed = true;
    }
}
