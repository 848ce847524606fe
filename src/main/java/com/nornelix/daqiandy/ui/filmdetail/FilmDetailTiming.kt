/*
 * Records watch history at the player's current position divided by 1000, on the main thread,
 * unless playback is stopped.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FilmDetailViewModel.saveWatchHistoryOnMain() {
    withContext(Dispatchers.Main) {
        if (!isPlayerStop) {
            saveWatchHistory((dpPlayer.currentPositionWhenPlaying / 1000).toInt())
        }
    }
}
