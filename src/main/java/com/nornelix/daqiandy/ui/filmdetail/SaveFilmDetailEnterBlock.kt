package com.nornelix.daqiandy.ui.filmdetail

private suspend fun FilmDetailViewModel.saveFilmDetailEnterBlock() {
}
