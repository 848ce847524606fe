package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

/**
 * getUserVoiceState 请求出错时的回调，不做任何处理。
 */
internal class UserVoiceStateErrorHandler {
    /**
     * @param e 异常
     */
    suspend operator fun invoke(e: HandleException) {
    }
}
