package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to the same showChangeResolutionAd call as showResolutionAd, passing activity and
 * callback unchanged.
 */
internal suspend fun CoroutineScope.showResolutionAdAgain(
    model: FilmDetailViewModel, activity: FilmDetailActivity, callback: () -> Unit
) {
    model.showChangeResolutionAd(activity, callback)
}
