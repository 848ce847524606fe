package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException

/**
 * 错误监听
 */
suspend fun DownloadViewModel.updatePlayPositionFailure(e: HandleException) {

}
