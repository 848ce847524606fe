/*
 * Suspend extension on SplashModel that takes a HandleException and ignores it, since its body is
 * empty.
 */
package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.exption.HandleException

internal suspend fun SplashModel.serverListError(it: HandleException) {
}
