/*
 * Runs the same first-episode permission check as checkMovieNeedAd, but on success calls
 * downloadFilmAfterAd with no ad state, so adMaxBean never takes part here; a refused check leads
 * only to getUserDownloadCountTimes.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.MovieResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkMovieNeedDownload(
    model: FilmDetailViewModel,
    containerLayout: FrameLayout?,
    activity: FilmDetailActivity,
    videoBean: MovieResult.VideoBean,
    avatar: ImageView?,
    imgDownload: ImageView?,
    selectTrack: MovieResult.Track?
) {
    // A null movie or episode list, or an empty list, makes this throw; a null episode id becomes
    // 0.
    if (model.canDownFilm(model.movie?.episodes!![0].id ?: 0)) {
        // The caller suspends until downloadFilmAfterAd returns on Dispatchers.Main.
        withContext(Dispatchers.Main) {
            downloadFilmAfterAd(
                containerLayout,
                model,
                activity,
                videoBean,
                avatar,
                imgDownload,
                selectTrack
            )
        }
    } else {
        model.getUserDownloadCountTimes()
    }
}
