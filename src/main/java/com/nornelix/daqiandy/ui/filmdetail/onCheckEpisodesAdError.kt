/*
 * Declares a suspending function that receives a HandleException and leaves it unused.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun onCheckEpisodesAdError(e: HandleException) {
}
