/*
 * After a 300 ms pause and a resolution-text refresh, adds a resolved stream URL to the resolution
 * map under its label and builds a player data source from the whole map. The source goes to the
 * player on the main thread. Then one of three paths runs: send the stream to a cast screen, set
 * the player up fresh with fullscreen and seek, or, on replay, swap the URL into the running
 * player. Every call that gets past the blank-URL check ends by saving watch history in seconds.
 */
package com.nornelix.daqiandy.ui.filmdetail

import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.nornelix.base.ResState
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun FilmDetailViewModel.playVideoUrl(
    videoUrl: String?,
    map: LinkedHashMap<String, String>,
    video: MovieResult.VideoBean,
    episode: MovieResult.EpisodeBean,
    seek: Long,
    isReplay: Boolean,
    state: ResState<VideoBean>,
    videos: List<MovieResult.VideoBean>
) {
    delay(timeMillis = 300)
    changeResolutionShowTxt()
    // A null or blank URL stops here, after the resolution text is refreshed, so nothing is played
    // or saved.
    if (videoUrl.isNullOrBlank()) {
        return
    }
    trailer = false
    // Reusing a label replaces its earlier URL, so each resolution keeps one URL.
    map[video.resolutionDescription.orEmpty()] = videoUrl
    val title = getFullEpisodeTitle(dpPlayer.context, episode)
    LogUtils.debug("player："+"原来的数据 JZDataSource == map = " + map)
    JZDataSource(map, title).apply {
        // resolutionIndex must already be set; a null value throws here.
        currentUrlIndex = resolutionIndex!!
        watchTimeStart = System.currentTimeMillis()
        watchAdsTimeStart = System.currentTimeMillis()

        // 切到主线程
        withContext(Dispatchers.Main) {
            // Player UI work runs on the main dispatcher, and the rest of the body continues on
            // the caller's context afterwards.
            updatePlayerOnMain()
        }


        // 投屏 & 非投屏分支
        if (dpPlayer.isCastScreen) {
            showCastScreen(videoUrl, title, seek)
        } else {
            if (!isReplay) {
                val oldScreenType = dpPlayer.screen
                // Builds the array in subtitle-then-track order. With neither one selected, the
                // source's objects stay unchanged.
                val objects = mutableListOf<Any>()
                selectedSubtitle?.let { objects.add(it) }
                selectedTrack?.let {

                    objects.add(it)
                }
                if (objects.isNotEmpty()) {
                    this.objects = objects.toTypedArray()
                }
                LogUtils.debug("player：source.objects 首次== $objects")
                dpPlayer.setUp(
                    this, 1,
                    JZMediaExo::class.java,
                )
                // Only an explicit false in isResumed skips this; null counts as resumed.
                if (isResumed != false && dpPlayer.shouldShowWifiTipDialog()) {
                    Jzvd.goOnPlayOnPause()
                }
                // Fullscreen is requested only when the old screen type isn't 1. A failure is
                // printed and setup continues.
                if (oldScreenType != 1) {
                    try {
                        dpPlayer.gotoFullscreen()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                LogUtils.info("seek===play===$seek===historyTime===$historyTime===isResumed==$isResumed")
                if (isResumed != false) {
                    dpPlayer.seekToInAdvance = seek
                    // If the Wi-Fi dialog is shown, preloading is skipped and true is posted
                    // instead.
                    if (dpPlayer.showWifiDialogIfNeeded()) {
                        gDetailPlayerLiveData.postValue(true)
                    } else {
                        dpPlayer.startPreloading()
                    }
                    resetSpeedList()
                }
                // The caller must pass a Success state, or this cast throws.
                if ((state as ResState.Success<VideoBean>).data?.isPreview == true) {
                    // The preview toast flag is posted 3 s after setup.
                    dpPlayer.postDelayed({
                        playPreviewToastLiveData.postValue(true)
                    }, 3000)
                }
            } else {
                resetResolutionForTrack(
                    (state as ResState.Success<VideoBean>).data?.videos,
                    (state as ResState.Success<VideoBean>).data?.subtitles
                )
                val objects = mutableListOf<Any>()
                selectedSubtitle?.let { objects.add(it) }
                // The subtitle view is hidden before the track is added, so only a missing
                // subtitle counts here.
                if (objects.isNullOrEmpty()) {
                    LogUtils.debug("player：source.objects 没有字幕")
                    dpPlayer.setSubtitleViewVisible(false)
                }
                selectedTrack?.let { objects.add(it) }
                if (objects.isNotEmpty()) {
                    this.objects = objects.toTypedArray()
                }
                LogUtils.debug("player：source.objects == $objects")
                // Replay changes the URL on the existing player instead of calling setUp again.
                changeSourceDataUrl(this@apply, videos, videoUrl)
                changeUrl(this@apply, seek)
            }
            videoSize = video.size
            preview = (state as ResState.Success<VideoBean>).data?.isPreview
        }
        // Converts milliseconds to whole seconds by truncation: a seek of 90500 saves 90.
        saveWatchHistory((seek / 1000).toInt())
    }
}
