/*
 * Takes a HandleException but has an empty body and ignores it.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.exption.HandleException

internal suspend fun onGetCricketHotError(handleException: HandleException) {
}
