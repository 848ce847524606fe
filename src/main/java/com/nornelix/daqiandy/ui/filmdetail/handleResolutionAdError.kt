/*
 * Handles a failed ad request: it logs the failure, hands null to the callback on the main thread,
 * then logs the message as an error.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.AdsMaxStateBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleResolutionAdError(
    e: HandleException,
    callback: (AdsMaxStateBean?) -> Unit
) {
    LogUtils.debug("广告 -- 网络请求报错" + e.msg)
    withContext(Dispatchers.Main) {
        callback.invoke(null)
    }
    LogUtils.error(e.msg.toString())
}
