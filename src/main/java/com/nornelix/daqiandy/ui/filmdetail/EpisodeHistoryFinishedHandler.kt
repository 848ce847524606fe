/*
 * Empty suspend handler; finishing episode-history loading does nothing here.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun onEpisodeHistoryFinished() {
}
