/*
 * Accepts a HandleException, but the empty body neither reads nor rethrows it.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.base.exption.HandleException

internal suspend fun MainViewModel.onVipInfoError(e: HandleException) {
}
