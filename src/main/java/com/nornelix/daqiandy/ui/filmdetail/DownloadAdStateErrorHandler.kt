package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils
import kotlin.jvm.internal.Ref

internal class DownloadAdStateErrorHandler(
    private val isNeedDownLoadMoveAd: Ref.IntRef,
) : (suspend (HandleException) -> Unit) {
    /**
     * Always logs the exception message as an error, first adding a debug log when the shared flag
     * Ref still holds 0.
     */
    override suspend fun invoke(e: HandleException) {
        if (isNeedDownLoadMoveAd.element == 0) {
            LogUtils.debug("广告 -- 网络请求报错" + e.msg)
            isNeedDownLoadMoveAd.element = 0
        }
        LogUtils.error(e.msg.toString())
    }

}
