/*
 * Starts a film download when the view model allows it for the first episode's id, and otherwise
 * asks the view model for the user's download counts.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.MovieResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkMovieAdDownload(
    model: FilmDetailViewModel,
    containerLayout: FrameLayout?,
    activity: FilmDetailActivity,
    videoBean: MovieResult.VideoBean,
    avatar: ImageView,
    imgDownload: ImageView,
    selectTrack: MovieResult.Track
) {
    val userDownAdExposeNumbers = model.movie?.episodes!![0].id
    // A null episode id is checked as 0L.
    if (model.canDownFilm(userDownAdExposeNumbers ?: 0L)) {
        withContext(Dispatchers.Main) {
            // Nothing happens when containerLayout is null.
            containerLayout?.let {
                // The selected audio's video bean, when present, replaces the one passed in.
                val vb = model.selectAudio?.videoBeanSelect ?: videoBean
                model.downloadFilm(
                    activity,
                    vb,
                    it,
                    avatar,
                    imgDownload,
                    selectTrack
                )
            }
        }
    } else {
        model.getUserDownloadCountTimes()
    }
}
