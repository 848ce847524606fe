/*
 * Logs a server-list fetch failure with the localized message; a null message prints as null.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

fun onServerListError(e: HandleException) {
    LogUtils.log("复写域名 == 获取服务器列表失败！！！！Error=" + e.localizedMessage)
}
