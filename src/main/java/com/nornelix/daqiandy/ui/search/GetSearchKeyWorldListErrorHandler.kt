/*
 * A private suspend handler that receives a HandleException; calling it has no effect.
 */
package com.nornelix.daqiandy.ui.search

import com.nornelix.base.exption.HandleException

private class GetSearchKeyWorldListErrorHandler : suspend (HandleException) -> Unit {
    override suspend fun invoke(exception: HandleException) {

    }
}
