/*
 * Suspending function with an empty body: awaiting it does no work and never suspends.
 */
package com.nornelix.daqiandy.ui.filmdetail

suspend fun reportFilmDone() {
}
