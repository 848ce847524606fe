/*
 * Declares a package-internal suspending function that takes a HandleException and has an empty
 * body.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.exption.HandleException

internal suspend fun selectLibStateLoginError(e: HandleException) {
}
