/*
 * Suspending helper that runs the callback once, synchronously, in the caller's coroutine.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runResolutionAdCallback(callback: () -> Unit) {
    callback()
}
