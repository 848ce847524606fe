/*
 * Switches to the main dispatcher and runs the given callback there through invokeCheckDbCallback,
 * without reading the exception it receives.
 */
package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.exption.HandleException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun handleCheckDbError(e: HandleException, callback: () -> Unit) {
    withContext(Dispatchers.Main) {
        invokeCheckDbCallback(callback)
    }
}
