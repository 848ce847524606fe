/*
 * Fetches a movie's unlock status and, on success, stores it in filmUnlockState and posts it to
 * filmUnlockStateLivedata; errors change nothing.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.ResState
import com.nornelix.daqiandy.requestBody.FilmUnlockStateBody

internal suspend fun HomePageViewModel.requestFilmUnlockState(
    movieId: Long
) {
    val body = FilmUnlockStateBody(movieId)
    val resState = filmLibraryRepository.getFilmUnlockState(body)
    when (resState) {
        is ResState.Success -> {
            val bean = resState.data

            // Null data is skipped, so observers receive no update.
            bean?.let {
                filmUnlockState = it.status
                filmUnlockStateLivedata.postValue(filmUnlockState)
            }
        }
        is ResState.Error -> {

        }
    }
}
