/*
 * Singleton suspend callback that receives a HandleException, ignores it and does no work.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.exption.HandleException

internal object UpdateVersionErrorHandler : suspend (HandleException) -> Unit {

    override suspend fun invoke(exception: HandleException) {

    }
}
