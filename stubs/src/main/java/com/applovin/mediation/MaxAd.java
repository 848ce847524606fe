// Stand-in for AppLovin's com.applovin.mediation.MaxAd (AppLovin MAX SDK, not served).
package com.applovin.mediation;

import com.applovin.mediation.nativeAds.MaxNativeAd;

public interface MaxAd {

    String getAdUnitId();

    /** The placement given to showAd (or to the native loader); null before the ad is shown. */
    String getPlacement();

    /** The native asset of a native ad; null for other formats. */
    MaxNativeAd getNativeAd();
}
