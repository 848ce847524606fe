/*
 * Suspend callback that hands the current values of two shared Ref holders to a caller-supplied
 * callback. It reads the refs only when invoked, so it passes whatever was stored in them before
 * that point.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class DownloadAdStateCallback(
    private val isNeedDownLoadMoveAd: Ref.IntRef,
    private val callback: (isNeedDownLoadMoveAd: Int, adsMaxStateBean: AdsMaxStateBean?) -> Unit,
    private val adsMaxStateBean: Ref.ObjectRef<AdsMaxStateBean?>,
) : (suspend (CoroutineScope) -> Unit) {
    override suspend fun invoke(scope: CoroutineScope) {
        // The log text names the flag values: 0 means the request did not succeed, 1 enabled, 2
        // not enabled.
        LogUtils.debug("广告 -- 网络结束回来检查是否需要播放广告 ${isNeedDownLoadMoveAd.element}-- {0：表示网络请求未成功 1：开启 2：未开启}- ")
        callback(isNeedDownLoadMoveAd.element, adsMaxStateBean.element)
    }

}
