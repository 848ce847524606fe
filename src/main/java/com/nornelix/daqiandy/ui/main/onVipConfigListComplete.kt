package com.nornelix.daqiandy.ui.main

/**
 * Private to this file, so only code in this same file can call it.
 */
private suspend fun MainViewModel.onVipConfigListComplete() {

}
