/*
 * Suspending helper that synchronously invokes the callback once with true, without actually
 * suspending.
 */
package com.nornelix.daqiandy.ui.filmdetail

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.notifyResolutionChanged(callback: (Boolean) -> Unit) {
    callback(true)
}
