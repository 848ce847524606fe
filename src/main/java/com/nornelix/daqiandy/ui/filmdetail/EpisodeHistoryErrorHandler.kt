package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

/**
 * Empty body: an episode history error changes nothing here.
 */
private suspend fun onEpisodeHistoryError(handleException: HandleException) {
}
