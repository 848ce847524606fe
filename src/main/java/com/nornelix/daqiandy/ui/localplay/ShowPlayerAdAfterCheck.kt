/*
 * Private extension that forwards the callback unchanged to the view model's showPlayerAd.
 */
package com.nornelix.daqiandy.ui.localplay

private suspend fun LocalPlayViewModel.showPlayerAdAfterCheck(callback: () -> Unit) {
    showPlayerAd(callback)
}
