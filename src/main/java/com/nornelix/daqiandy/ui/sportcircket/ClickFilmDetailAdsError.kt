/*
 * Accepts a HandleException and ignores it, since the suspend body is empty.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.exption.HandleException

internal suspend fun clickFilmDetailAdsError(handleException: HandleException) {
}
