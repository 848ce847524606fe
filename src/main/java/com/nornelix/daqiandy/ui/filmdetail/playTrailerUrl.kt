/*
 * Starts trailer playback on the detail player, or swaps in a new URL. A first play flags trailer
 * mode and sets up a fresh source; a replay edits the existing source in place and resumes at
 * seekPosition.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.widgets.player.JZMediaExo

/**
 * 说明：播放预告片url
 * @param videoUrl 要播放的视频链接
 */
fun FilmDetailViewModel.playTrailerUrl(
    videoUrl: String,
    movie: MovieResult.MovieBean,
    isReplay: Boolean,
    titbit: MovieResult.TitbitBean?,
    seekPosition: Long,
) {
    // Casting takes priority: the URL goes to the cast screen and local playback is skipped.
    if (dpPlayer.isCastScreen) {
        showCastScreen(videoUrl, movie.title)
        return
    }
    if (!isReplay) {
        trailer = true
        gDetailPlayerLiveData.postValue(true)

        // Screen mode 1 returns after trailer mode is flagged but before setUp.
        if (dpPlayer.screen == 1) {
            return
        }
        dpPlayer.setUp(
            videoUrl,
            getFullTitbitTitle(titbit),
            0,
            JZMediaExo::class.java
        )
        videoSize = null
        preview = null
        // Only an explicit false skips starting; null still proceeds, as in the replay branch.
        if (isResumed == false) {
            return
        }
        if (!dpPlayer.showWifiDialogIfNeeded()) {
            dpPlayer.startVideo()
        }
        resetSpeedList()
        return
    }
    val jzDataSource = dpPlayer.jzDataSource
    if (jzDataSource == null) {
        dpPlayer.setUp(
            videoUrl,
            getFullTitbitTitle(titbit),
            dpPlayer.screen,
            JZMediaExo::class.java
        )
        dpPlayer.seekToInAdvance = seekPosition
        if (isResumed != false) {
            dpPlayer.startVideo()
            resetSpeedList()
        }
    } else {
        jzDataSource.title = getFullTitbitTitle(titbit)
        val urlsMap = jzDataSource.urlsMap
        val currentKey = jzDataSource.currentKey
        // Overwrites only the URL under the current key; other entries in urlsMap stay unchanged.
        urlsMap[currentKey] = videoUrl
        changeUrl(jzDataSource, seekPosition)
    }
    videoSize = null
    preview = null
}
