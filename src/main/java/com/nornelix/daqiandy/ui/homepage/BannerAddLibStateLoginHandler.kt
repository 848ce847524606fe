package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

/**
 * Receives the failure and drops it: no log, toast or rollback.
 */
internal suspend fun HomePageViewModel.bannerAddLibStateLoginHandler(e: HandleException) {
    // Intentionally empty: errors are ignored here.
}
