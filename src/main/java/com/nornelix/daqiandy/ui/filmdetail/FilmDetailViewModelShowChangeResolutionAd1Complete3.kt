/*
 * Declares an empty suspending extension on FilmDetailViewModel, so calling
 * showChangeResolutionAdDone does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun FilmDetailViewModel.showChangeResolutionAdDone() {

}
