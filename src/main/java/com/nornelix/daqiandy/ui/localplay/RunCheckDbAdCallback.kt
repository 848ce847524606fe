/*
 * Private suspending helper that immediately runs the given callback on the caller's dispatcher.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun runCheckDbAdCallback(callback: () -> Unit) {
    callback()
}
