package com.nornelix.daqiandy.ui.localplay

/**
 * 加载字幕列表的完成回调
 */
suspend fun LocalPlayViewModel.loadLocalSubtitlesEmpty() {
}
