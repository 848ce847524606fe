package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the callback at once, without going through showChangeResolutionAd.
 */
private suspend fun CoroutineScope.runResolutionAdCallback(callback: () -> Unit) {
    callback()
}
