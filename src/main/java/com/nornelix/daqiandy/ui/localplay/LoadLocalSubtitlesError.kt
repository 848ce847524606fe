package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.exption.HandleException

/**
 * 加载字幕列表失败
 *
 * @param error 错误
 */
suspend fun LocalPlayViewModel.loadLocalSubtitlesError(error: HandleException) {
}
