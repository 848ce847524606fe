// Part of the AppLovin MAX SDK stand-in (not served): the shared load/show cycle of the full-screen
// formats (app open, interstitial, rewarded). loadAd readies a placeholder at once; showAd logs it
// ("showing", as the SDK logs a shown ad) and reports it displayed, then (rewarded) started,
// completed and rewarded, then hidden, as a watched ad would.
package com.applovin.impl.mediation;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class FullscreenAd {

    private static final MaxReward REWARD = new MaxReward() {
    };

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;

    public FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        PlaceholderAd.post(() -> {
            loadedAd = new PlaceholderAd(adUnitId, null, null);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(String placement) {
        MaxAd ad = new PlaceholderAd(adUnitId, placement, null);
        if (loadedAd == null) {
            PlaceholderAd.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, PlaceholderAd.NOT_READY);
            });
            return;
        }
        loadedAd = null;
        PlaceholderAd.post(() -> {
            Log.i("AppLovinSdk", "showing " + ad);
            if (listener != null) listener.onAdDisplayed(ad);
        });
        PlaceholderAd.post(() -> {
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(ad);
                rewarded.onRewardedVideoCompleted(ad);
                rewarded.onUserRewarded(ad, REWARD);
            }
        });
        PlaceholderAd.post(() -> {
            if (listener != null) listener.onAdHidden(ad);
        });
    }
}
