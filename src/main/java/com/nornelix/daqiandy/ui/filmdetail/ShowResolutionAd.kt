package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

/**
 * Forwards the activity and callback to the ViewModel's showChangeResolutionAd; callback timing is
 * decided there.
 */
internal suspend fun CoroutineScope.showResolutionAd(
    model: FilmDetailViewModel, activity: FilmDetailActivity, callback: () -> Unit
) {
    model.showChangeResolutionAd(activity, callback)
}
