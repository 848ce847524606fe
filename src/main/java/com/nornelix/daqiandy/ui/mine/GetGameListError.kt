/*
 * Suspending MineViewModel extension that takes a HandleException and does nothing with it.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException

suspend fun MineViewModel.getGameListError(e: HandleException) {
}
