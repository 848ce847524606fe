package com.nornelix.daqiandy.ui.download

/**
 * 完成监听
 */
suspend fun DownloadViewModel.startDownloadNoOp() {

}
