package com.nornelix.daqiandy.ui.homepage

/**
 * Matches the suspend completion-step shape but performs no work.
 */
internal suspend fun HomePageViewModel.addBannerLibraryDone() {
    // Intentionally empty: nothing to do after the request finishes.
}
