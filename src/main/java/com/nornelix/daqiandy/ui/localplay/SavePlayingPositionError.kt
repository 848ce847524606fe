package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.exption.HandleException

/**
 * 保存当前播放位置失败
 *
 * @param error 错误
 */
suspend fun LocalPlayViewModel.savePlayingPositionError(error: HandleException) {
}
