package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.MovieResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the download player ad on the main thread if the episode may be downloaded,
 * otherwise only refreshes the user's download count.
 */
internal suspend fun checkEpisodesAdFlow(
    model: FilmDetailViewModel,
    episodeBean: MovieResult.EpisodeBean,
    activity: FilmDetailActivity,
    videoBean: MovieResult.VideoBean,
    containerLayout: FrameLayout,
    adImage: ImageView,
    adText: ImageView,
    selectTrack: MovieResult.Track?,
    adInfo: AdsMaxStateBean?,
) {
    // A null episode id is checked as id 0.
    if (model.canDownFilm(episodeBean.id ?: 0)) {
        // The ad is shown on the main thread because it works with views passed in by the caller.
        withContext(Dispatchers.Main) {
            // The video chosen through the selected audio takes precedence over the passed
            // videoBean.
            model.showDownloadEpisodesPlayerAd(activity, model.selectAudio?.videoBeanSelect ?: videoBean, episodeBean,
                containerLayout, adImage, adText, selectTrack, adInfo
            )
        }
    } else {
        model.getUserDownloadCountTimes()
    }
}
