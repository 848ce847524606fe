/*
 * Receives a HandleException and discards it, since the body is empty.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.exption.HandleException

internal suspend fun onGetDetailAdsError(handleException: HandleException) {
}
