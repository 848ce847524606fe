/*
 * The body is empty, so calling this suspend extension changes no MainViewModel state.
 */
package com.nornelix.daqiandy.ui.main

internal suspend fun MainViewModel.onVipConfigListComplete() {

}
