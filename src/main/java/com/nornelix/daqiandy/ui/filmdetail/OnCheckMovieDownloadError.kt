/*
 * Receives a HandleException and ignores it; calling it has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun onCheckMovieDownloadError(e: HandleException) {

}
