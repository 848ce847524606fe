/*
 * Suspending error handler that accepts a HandleException and performs no action.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal class FilmDetailViewModelGetMovie3 : suspend (HandleException) -> Unit {
    override suspend fun invoke(e: HandleException) {

    }
}
