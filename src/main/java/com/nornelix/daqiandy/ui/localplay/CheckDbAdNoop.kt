/*
 * Declares a private suspending function with an empty body, so calling it does nothing.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun checkDbAdNoop() {
}
