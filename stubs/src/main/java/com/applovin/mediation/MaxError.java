// Stand-in for AppLovin's com.applovin.mediation.MaxError (AppLovin MAX SDK, not served): the
// stand-in ads always load; an error is handed out only when showAd finds no ad ready.
package com.applovin.mediation;

public interface MaxError {
}
