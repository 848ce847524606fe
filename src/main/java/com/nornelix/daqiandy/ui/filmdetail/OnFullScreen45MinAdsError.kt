/*
 * Accepts a HandleException and drops it without logging or rethrowing.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

fun onFullScreen45MinAdsError(e: HandleException) = Unit
