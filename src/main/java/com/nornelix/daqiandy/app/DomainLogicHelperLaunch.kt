/*
 * Launches a coroutine that runs block, logs any Exception it throws, and passes the
 * HandleExceptionUtil result to error, then runs complete.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.exption.HandleException
import com.nornelix.base.exption.HandleExceptionUtil
import com.nornelix.base.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchWithHandling(
    block: suspend () -> Unit,
    error: suspend (HandleException) -> Unit,
    complete: suspend () -> Unit
) {
    launch {
        try {
            block()
        } catch (e: Exception) {
            LogUtils.logException(e)
            val exception = HandleExceptionUtil.errorHandle(e)
            error(exception)
        } finally {
            // Runs in finally, so complete follows a success and a handled failure alike.
            complete()
        }
    }
}
