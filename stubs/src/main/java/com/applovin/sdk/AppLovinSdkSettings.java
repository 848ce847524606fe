// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX SDK, not served).
package com.applovin.sdk;

public class AppLovinSdkSettings {

    /** The stand-in writes no log of its own. */
    public void setVerboseLogging(boolean verboseLogging) {
    }
}
