/*
 * Suspend extension on MineViewModel with an empty body; calling it does nothing.
 */
package com.nornelix.daqiandy.ui.mine

internal suspend fun MineViewModel.startDownloadEmptyAction() {
}
