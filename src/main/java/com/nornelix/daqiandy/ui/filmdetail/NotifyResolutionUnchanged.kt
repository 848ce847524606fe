/*
 * Suspending helper that synchronously invokes the callback once with false, without suspending.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.notifyResolutionUnchanged(callback: (Boolean) -> Unit) {
    callback(false)
}
