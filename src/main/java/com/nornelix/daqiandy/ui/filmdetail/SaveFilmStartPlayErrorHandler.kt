package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

private suspend fun FilmDetailViewModel.saveFilmStartPlayErrorHandler(e: HandleException) {
}
