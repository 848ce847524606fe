/*
 * Runs the download step for one episode. When the view model allows that episode, it switches to
 * the main dispatcher and passes the chosen video, episode, track, activity and views to the view
 * model's downloadEpisodes. Otherwise it reads the user's download count.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView

import com.nornelix.daqiandy.bean.MovieResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpisodeDownloadCheck(
    private val model: FilmDetailViewModel,
    private val episodeBean: MovieResult.EpisodeBean,
    private val activity: FilmDetailActivity,
    private val videoBean: MovieResult.VideoBean,
    private val containerLayout: FrameLayout,
    private val avatar: ImageView,
    private val imgDownload: ImageView,
    private val selectTrack: MovieResult.Track,
) {
    suspend operator fun invoke() {
        // A missing episode id is checked as 0L.
        if (model.canDownFilm(episodeBean.id ?: 0L)) {
            withContext(Dispatchers.Main) {
                // The selected audio's video bean, when present, replaces the constructor's
                // videoBean.
                val bean = model.selectAudio?.videoBeanSelect ?: videoBean
                model.downloadEpisodes(
                    activity,
                    bean,
                    episodeBean,
                    containerLayout,
                    avatar,
                    imgDownload,
                    selectTrack
                )
            }
            return
        }

        val dayDownCount = model.getUserDownloadCountTimes()
        if (dayDownCount == null) {
            return
        }
    }
}
