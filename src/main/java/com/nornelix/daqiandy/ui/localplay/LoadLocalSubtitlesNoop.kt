/*
 * Declares a private suspending function with an empty body that performs no work.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun loadLocalSubtitlesNoop() {
}
