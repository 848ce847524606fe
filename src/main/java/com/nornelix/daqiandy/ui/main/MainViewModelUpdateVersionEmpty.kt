/*
 * Declares a MainViewModel extension whose body does nothing.
 */
package com.nornelix.daqiandy.ui.main

internal suspend fun MainViewModel.updateVersionEmpty() {
}
