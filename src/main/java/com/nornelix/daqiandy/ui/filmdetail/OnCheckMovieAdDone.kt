/*
 * Suspending function with an empty body; calling it has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun onCheckMovieAdDone() {
}
