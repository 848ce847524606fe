/*
 * Suspending MineViewModel extension with an empty body, so calling it does nothing.
 */
package com.nornelix.daqiandy.ui.mine

suspend fun MineViewModel.getRewardGoldDone() {
}
