/*
 * Suspend error handler for HandleException that ignores every exception it receives.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal class AdsWhiteListErrorHandler : (suspend (HandleException) -> Unit) {
    override suspend fun invoke(e: HandleException) {

    }

}
