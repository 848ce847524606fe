/*
 * Queries the repository for whether the given episode or movie can be downloaded, and stores the
 * answer in a boolean holder the caller owns so the caller can read it after this suspend call
 * returns.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.ResState
import com.nornelix.daqiandy.requestBody.FilmCanDownloadBody
import kotlin.jvm.internal.Ref

/**
 * CheckFilmCanDownload(校验可下载)，如果为true就是可以下载，否则就是不可下载
 */
suspend fun checkFilmCanDownload(
    episodeId: Long?,
    movieId: Long?,
    model: FilmDetailViewModel,
    downloadState: Ref.BooleanRef
) {
    val state = model.filmDetailRepository.getFilmCanDownload(
        FilmCanDownloadBody(
            episodeId = episodeId,
            movieId = movieId
        )
    )
    when (state) {
        is ResState.Success -> {
            // A successful response with null data is stored as false.
            downloadState.element = state.data ?: false
        }

        is ResState.Error -> {
            // An error leaves the holder unchanged and posts the exception message for a toast.
            model.toastStr.postValue(state.exception.msg)
        }
    }
}
