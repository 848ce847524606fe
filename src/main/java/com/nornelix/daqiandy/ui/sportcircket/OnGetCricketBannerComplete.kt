/*
 * Suspend function with an empty body, so calling it has no effect.
 */
package com.nornelix.daqiandy.ui.sportcircket

internal suspend fun onGetCricketBannerComplete() {
}
