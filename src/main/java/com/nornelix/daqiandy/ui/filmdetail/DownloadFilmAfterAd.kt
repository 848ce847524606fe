/*
 * Starts model.downloadFilm with the selected audio track's video when one is set, else the given
 * bean, but only when a container layout is supplied.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.MovieResult

internal fun downloadFilmAfterAd(
    containerLayout: FrameLayout?,
    model: FilmDetailViewModel,
    activity: FilmDetailActivity,
    bean: MovieResult.VideoBean,
    avatar: ImageView?,
    imgDownload: ImageView?,
    track: MovieResult.Track?
) {
    // When containerLayout is null nothing is downloaded and nothing is reported.
    containerLayout?.let {
        // Prefer the video of the selected audio track, if any
        val selectBean = model.selectAudio?.videoBeanSelect ?: bean
        // The track argument is passed on as select unchanged, whichever bean was chosen.
        model.downloadFilm(
            activity = activity, bean = selectBean, containerLayout = it, avatar = avatar, imgDownload = imgDownload, select = track
        )
    }
}
