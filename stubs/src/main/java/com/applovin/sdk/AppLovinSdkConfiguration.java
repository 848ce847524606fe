// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration (AppLovin MAX SDK, not served):
// handed to SdkInitializationListener; the app reads nothing from it.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
