/*
 * Suspending no-argument block that completes immediately without doing anything.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal class FilmDetailViewModelGetPlayPauseAdState3 : suspend () -> Unit {
    override suspend fun invoke() {

    }
}
