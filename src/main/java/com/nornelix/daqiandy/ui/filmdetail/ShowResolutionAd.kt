package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

/**
 * The callback is handed to the view model, and this function never calls it itself.
 */
private suspend fun CoroutineScope.showResolutionAd(
    model: FilmDetailViewModel, activity: FilmDetailActivity, callback: () -> Unit
) {
    model.showChangeResolutionAd(activity, callback)
}
