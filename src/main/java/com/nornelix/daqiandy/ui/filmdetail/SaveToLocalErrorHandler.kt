/*
 * Suspend extension taking a HandleException; its empty body ignores the exception it receives.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun FilmDetailViewModel.saveToLocalErrorHandler(e: HandleException) {
}
