/*
 * Suspend extension on SplashModel whose empty body returns at once, doing nothing.
 */
package com.nornelix.daqiandy.ui.splash

internal suspend fun SplashModel.homePageDataDone() {
}
