/*
 * Private extension that passes the callback straight to the view model's showPlayerAd, exactly as
 * the non-retry helper does.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun LocalPlayViewModel.showPlayerAdAfterCheckRetry(callback: () -> Unit) {
    showPlayerAd(callback)
}
