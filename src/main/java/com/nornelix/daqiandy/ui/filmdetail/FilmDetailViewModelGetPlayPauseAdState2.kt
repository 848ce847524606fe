/*
 * Error handler that logs the exception's message at error level and does nothing else.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException
import com.nornelix.base.utils.LogUtils

internal class FilmDetailViewModelGetPlayPauseAdState2 : suspend (HandleException) -> Unit {
    override suspend fun invoke(e: HandleException) {
        LogUtils.logError(e.msg.toString())
    }
}
