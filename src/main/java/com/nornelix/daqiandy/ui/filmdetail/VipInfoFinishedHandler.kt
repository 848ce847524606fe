package com.nornelix.daqiandy.ui.filmdetail

/**
 * Empty body: finishing the VIP info request triggers nothing.
 */
private suspend fun onVipInfoFinished() {
}
