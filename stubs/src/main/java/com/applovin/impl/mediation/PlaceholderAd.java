// Part of the AppLovin MAX SDK stand-in (not served): the plain placeholder every stand-in ad
// loads, and the main-Looper dispatch that the real SDK's callbacks go through.
package com.applovin.impl.mediation;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class PlaceholderAd implements MaxAd {

    public static final MaxError NOT_READY = new MaxError() {
        @Override
        public String toString() {
            return "MaxError{no ad ready}";
        }
    };

    private final String adUnitId;
    private final String placement;
    private final MaxNativeAd nativeAd;

    public PlaceholderAd(String adUnitId, String placement, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.placement = placement;
        this.nativeAd = nativeAd;
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public MaxNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", placement=" + placement + "}";
    }
}
