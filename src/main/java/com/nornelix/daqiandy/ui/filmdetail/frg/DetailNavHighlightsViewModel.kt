/*
 * Fetches the play url of one highlight clip and starts it in the given player at a chosen
 * position. The url is fetched in a coroutine, and the player calls then switch to the main
 * thread.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.widgets.player.HighlightPlayer
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailNavHighlightsViewModel : BaseViewModel() {
    private val filmDetailRepository: FilmDetailRepository by lazy { FilmDetailRepository() }

    /** Whether the highlights tab is on screen; a url that arrives after it left is not played. */
    var isResumed = false

    fun getTrailerPlayUrl(player: HighlightPlayer, movieId: Long?, item: MovieResult.TitbitBean, currentPosition: Long) = launch({
        val params = hashMapOf("id" to item.id.toString(), "movieId" to movieId.toString())
        // The request sends the clip id and the film id as strings.
        when (val result = filmDetailRepository.getVideoTidbits(params)) {
            is ResState.Success -> {
                // The server's url comes first and the item's own url second; with neither,
                // nothing plays and no error is shown.
                val url = result.data?.videoUrl ?: item.videoUrl ?: return@launch
                withContext(Dispatchers.Main) {
                    // isResumed is read only after the request ends, so leaving the tab while the
                    // url is loading keeps the clip from starting.
                    if (!isResumed) return@withContext
                    player.setUp(url, item.name, 0, JZMediaExo::class.java)
                    // Set after setUp and before startVideo, so playback starts at currentPosition
                    // rather than at 0.
                    player.seekToInAdvance = currentPosition
                    player.startVideo()
                }
            }
            is ResState.Error -> toastStr.postValue(result.exception.msg)
        }
    }, {}, {}, false)
}
