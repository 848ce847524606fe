/*
 * Invokes the caller's callback directly, with no other work.
 */
package com.nornelix.daqiandy.ui.localplay

/**
 * 展示视频广告完成
 */
suspend fun LocalPlayViewModel.showPlayerAdComplete(callback: () -> Unit) {
    callback()
}
