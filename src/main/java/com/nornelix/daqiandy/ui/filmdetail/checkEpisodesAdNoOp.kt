package com.nornelix.daqiandy.ui.filmdetail

/**
 * Does nothing and returns at once.
 */
private suspend fun checkEpisodesAdNoOp() {
}
