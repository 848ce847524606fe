// Stand-in for AppLovin's com.applovin.mediation.MaxRewardedAdListener (AppLovin MAX SDK, not served).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
