/*
 * Checks whether the movie's first episode may be downloaded and, if model.canDownFilm allows it,
 * passes every argument to showAdThenDownload on the main dispatcher; otherwise it only calls
 * getUserDownloadCountTimes.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.MovieResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkMovieNeedAd(
    model: FilmDetailViewModel,
    activity: FilmDetailActivity,
    videoBean: MovieResult.VideoBean,
    containerLayout: FrameLayout?,
    avatar: ImageView?,
    imgDownload: ImageView?,
    selectTrack: MovieResult.Track?,
    adMaxBean: AdsMaxStateBean?
) {
    // Needs model.movie and its episode list to be non-null and non-empty, or this line throws; a
    // null episode id is checked as 0.
    if (model.canDownFilm(model.movie?.episodes!![0].id ?: 0)) {
        withContext(Dispatchers.Main) {
            model.showAdThenDownload(activity, videoBean, containerLayout, avatar, imgDownload, selectTrack, adMaxBean)
        }
    } else {
        model.getUserDownloadCountTimes()
    }
}
