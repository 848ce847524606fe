/*
 * Declares an empty suspending function that returns at once without effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun checkEpisodesAdNoOp() {
}
