package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.MovieResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the episode download on the main thread if the episode may be downloaded,
 * otherwise only refreshes the user's download count.
 */
internal suspend fun checkEpisodesDownloadFlow(
    model: FilmDetailViewModel,
    episodeBean: MovieResult.EpisodeBean,
    activity: FilmDetailActivity,
    videoBean: MovieResult.VideoBean,
    containerLayout: FrameLayout,
    adImage: ImageView,
    adText: ImageView,
    selectTrack: MovieResult.Track?
) {
    // A null episode id is checked as id 0.
    if (model.canDownFilm(episodeBean.id ?: 0)) {
        withContext(Dispatchers.Main) {
            // Runs on the main thread because it works with views; the selected audio's video
            // beats videoBean.
            model.downloadEpisodes(activity, model.selectAudio?.videoBeanSelect ?: videoBean, episodeBean,
                containerLayout, adImage, adText, selectTrack)
        }
    } else {
        // Runs in the caller's context, not switched to the main thread.
        model.getUserDownloadCountTimes()
    }
}
