// Stand-in for AppLovin's com.applovin.mediation.ads.MaxAppOpenAd (AppLovin MAX SDK, not served):
// a placeholder ad, ready at once after loadAd.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.impl.mediation.FullscreenAd;

public class MaxAppOpenAd extends FullscreenAd {

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
