/*
 * Suspending no-argument block; invoking it returns at once with no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal class FilmDetailViewModelGetReportCategory3 : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
