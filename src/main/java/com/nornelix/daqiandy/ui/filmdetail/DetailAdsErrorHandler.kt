/*
 * Suspend error handler whose empty body discards every HandleException.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal class DetailAdsErrorHandler : (suspend (HandleException) -> Unit) {
    override suspend fun invoke(e: HandleException) {}

}
