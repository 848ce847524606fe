/*
 * Empty suspend handler: an episode-history failure passed here is dropped.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun onEpisodeHistoryError(handleException: HandleException) {
}
