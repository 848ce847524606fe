/*
 * Logs that the server-time request failed, appending the exception's localized message, with no
 * retry or rethrow.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

fun onSystemTimeError(e: HandleException) {
    LogUtils.log("复写域名 == 域名检查结束-- 请求服务器时间 getSystemTime() 失败error " + e.localizedMessage)
}
