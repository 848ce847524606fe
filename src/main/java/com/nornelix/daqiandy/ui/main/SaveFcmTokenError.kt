/*
 * Suspending MainViewModel extension that accepts a HandleException and has an empty body.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.base.exption.HandleException

suspend fun MainViewModel.saveFcmTokenError(handleException: HandleException) {

}
