/*
 * A private suspend handler that takes a HandleException and logs its message, converted to a
 * string, through LogUtils.
 */
package com.nornelix.daqiandy.ui.search

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

private class GetAdStateErrorHandler : suspend (HandleException) -> Unit {
    override suspend fun invoke(exception: HandleException) {
        LogUtils.log(exception.msg.toString())
    }
}
