/*
 * A suspend failure handler that only logs the exception's msg, as a string, through LogUtils.
 */
package com.nornelix.daqiandy.ui.report

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal val handleShareStateFailure: suspend (HandleException) -> Unit = { exception ->
    LogUtils.log(exception.msg.toString())

}
