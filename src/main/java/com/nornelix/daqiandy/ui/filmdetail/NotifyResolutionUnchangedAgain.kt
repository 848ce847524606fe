/*
 * Suspending helper that invokes the callback exactly once with false, synchronously, without
 * suspending.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.notifyResolutionUnchangedAgain(callback: (Boolean) -> Unit) {
    callback(false)
}
