package com.nornelix.daqiandy.ui.filmdetail

/**
 * Empty body, so calling this has no effect.
 */
private suspend fun FilmDetailViewModel.selectDownloadDone() {

}
