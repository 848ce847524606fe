/*
 * Keeps the view model it is given and, on each suspending invoke, only delegates to its
 * startTiming.
 */
package com.nornelix.daqiandy.ui.filmdetail

/**
 * 在协程中调用 [FilmDetailViewModel.startTiming] 开始计时。
 */
internal class PlayTimingStarter(
    private val model: FilmDetailViewModel,
) {
    suspend operator fun invoke() {
        model.startTiming()
    }
}
