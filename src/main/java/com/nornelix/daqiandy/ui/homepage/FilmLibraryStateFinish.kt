/*
 * Suspending HomePageViewModel extension with no parameters and an empty body.
 */
package com.nornelix.daqiandy.ui.homepage

internal suspend fun HomePageViewModel.filmLibraryStateFinish() {

}
