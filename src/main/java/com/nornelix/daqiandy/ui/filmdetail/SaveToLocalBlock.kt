/*
 * Suspend extension with an empty body, so calling it has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun FilmDetailViewModel.saveToLocalBlock() {
}
