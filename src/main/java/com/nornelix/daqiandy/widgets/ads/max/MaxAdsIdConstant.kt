/*
 * Ad unit IDs, one per MAX ad format, that the ad wrappers pass when they create their SDK ad
 * objects.
 */
package com.nornelix.daqiandy.widgets.ads.max

object MaxAdsIdConstant {
    const val BANNER_ID = "YOUR_MAX_BANNER_AD_UNIT_ID"
    const val NATIVE_ID = "YOUR_MAX_NATIVE_AD_UNIT_ID"
    const val INTER_ID = "YOUR_MAX_INTER_AD_UNIT_ID"
    const val REWARD_ID = "YOUR_MAX_REWARD_AD_UNIT_ID"
}
