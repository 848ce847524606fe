// Stand-in for AppLovin's com.applovin.mediation.MaxReward (AppLovin MAX SDK, not served).
package com.applovin.mediation;

public interface MaxReward {
}
