/*
 * Suspend extension on SplashModel; its body is empty, so calling it has no effect.
 */
package com.nornelix.daqiandy.ui.splash

internal suspend fun SplashModel.serverListDone() {
}
