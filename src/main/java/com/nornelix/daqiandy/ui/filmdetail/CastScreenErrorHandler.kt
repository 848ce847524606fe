package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

/**
 * getVideoUrlAndCastScreen 请求出错时的回调，不做任何处理。
 */
internal class CastScreenErrorHandler {
    /**
     * @param e 投屏异常
     */
    suspend operator fun invoke(e: HandleException) {
    }
}
