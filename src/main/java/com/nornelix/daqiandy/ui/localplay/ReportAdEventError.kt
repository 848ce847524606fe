package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.exption.HandleException

/**
 * 上报广告事件失败
 *
 * @param error 错误
 */
suspend fun LocalPlayViewModel.reportAdEventError(error: HandleException) {
}
