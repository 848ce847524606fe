/*
 * Suspending error handler that takes a HandleException and completes without any effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal class FilmDetailViewModelGetInsertScreenAds2 : suspend (HandleException) -> Unit {
    override suspend fun invoke(e: HandleException) {
    }
}
