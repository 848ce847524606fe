// Stand-in for AppLovin's com.applovin.mediation.nativeAds.MaxNativeAd (AppLovin MAX SDK, not
// served): the placeholder native ad has no media, so its aspect ratio is 0.
package com.applovin.mediation.nativeAds;

public class MaxNativeAd {

    public float getMediaContentAspectRatio() {
        return 0f;
    }
}
