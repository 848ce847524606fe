/*
 * Suspend error handler that writes the exception's msg, as a string, to the error log.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal class CastAdStateErrorHandler : (suspend (HandleException) -> Unit) {
    override suspend fun invoke(e: HandleException) {
        LogUtils.error(e.msg.toString())
    }

}
