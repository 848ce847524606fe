/*
 * Logs the report-ext failure with the exception's localized message and does nothing else.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

fun onReportExtError(e: HandleException) {
    LogUtils.log("复写域名 == 域名检查结束-- 印度推广移动端获取扩展信息 失败error " + e.localizedMessage)
}
