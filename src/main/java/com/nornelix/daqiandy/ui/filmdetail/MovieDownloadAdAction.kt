/*
 * Makes one call to the view model's showMoveDownloadPlayerAd. It passes the activity, the three
 * views, the selected track and the ad state bean given at construction, along with the chosen
 * video bean.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.widget.FrameLayout
import android.widget.ImageView

import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.MovieResult

import kotlinx.coroutines.CoroutineScope

class MovieDownloadAdAction(
    private val model: FilmDetailViewModel,
    private val activity: FilmDetailActivity,
    private val videoBean: MovieResult.VideoBean,
    private val containerLayout: FrameLayout,
    private val avatar: ImageView,
    private val imgDownload: ImageView,
    private val selectTrack: MovieResult.Track,
    private val adMaxBean: AdsMaxStateBean,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The selected audio's video bean takes priority over videoBean when present.
        val bean = model.selectAudio?.videoBeanSelect ?: videoBean
        model.showMoveDownloadPlayerAd(
            activity,
            bean,
            containerLayout,
            avatar,
            imgDownload,
            selectTrack,
            adMaxBean
        )
    }
}
