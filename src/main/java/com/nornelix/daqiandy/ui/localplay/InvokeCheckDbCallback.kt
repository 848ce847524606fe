/*
 * Runs the supplied callback directly, on whatever dispatcher the calling coroutine is using.
 */
package com.nornelix.daqiandy.ui.localplay

internal suspend fun invokeCheckDbCallback(callback: () -> Unit) {
    callback()
}
