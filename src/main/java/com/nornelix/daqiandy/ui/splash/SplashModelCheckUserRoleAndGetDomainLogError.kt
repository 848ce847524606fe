/*
 * Logs a failed user-role lookup with the exception text through LogUtils, without rethrowing.
 */
package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal suspend fun SplashModel.checkUserRoleAndGetDomainLogError(e: HandleException) {
    LogUtils.log("域名相关log 获取用户身份失败error = $e")
}
