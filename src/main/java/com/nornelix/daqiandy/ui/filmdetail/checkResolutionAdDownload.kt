/*
 * Logs, on the main thread, the ad flag read from the shared Ref holder after the network request
 * returns.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LogUtils

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkResolutionAdDownload(isNeedDownLoadMoveAd: Ref.IntRef) {
    withContext(Dispatchers.Main) {
        // Per the message: 0 means the request failed, 1 enabled, 2 disabled.
        LogUtils.debug("广告 -- 网络结束回来检查是否需要播放广告 " + isNeedDownLoadMoveAd.element + "-- {0：表示网络请求未成功 1：开启 2：未开启}- ")
    }
}
