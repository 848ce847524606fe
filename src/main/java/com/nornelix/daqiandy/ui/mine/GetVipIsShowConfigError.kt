/*
 * A suspend handler that records a HandleException's msg through LogUtils, then returns.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

suspend fun getVipIsShowConfigError(e: HandleException) {
    // The msg goes through toString before logging, and nothing is rethrown, so the caller carries
    // on.
    LogUtils.log(e.msg.toString())
}
