// Stand-in for AppLovin's com.applovin.mediation.ads.MaxInterstitialAd (AppLovin MAX SDK, not
// served): a placeholder ad, ready at once after loadAd.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.impl.mediation.FullscreenAd;

public class MaxInterstitialAd extends FullscreenAd {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }
}
