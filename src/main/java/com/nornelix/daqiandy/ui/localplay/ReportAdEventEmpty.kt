package com.nornelix.daqiandy.ui.localplay

/**
 * 上报广告事件的完成回调
 */
suspend fun LocalPlayViewModel.reportAdEventEmpty() {
}
