// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkSettings (AppLovin MAX SDK, not served).
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean verboseLogging;

    public boolean isVerboseLoggingEnabled() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
