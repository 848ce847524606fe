/*
 * Empty suspend function, so calling it changes nothing and returns at once.
 */
package com.nornelix.daqiandy.ui.sportcircket

internal suspend fun onGetDetailAdsComplete() {
}
