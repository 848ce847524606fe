package com.nornelix.daqiandy.ui.localplay

/**
 * 保存当前播放位置的完成回调
 */
suspend fun LocalPlayViewModel.savePlayingPositionEmpty() {
}
