/*
 * Error hook on DownloadViewModel that receives a HandleException and drops it.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException

internal suspend fun DownloadViewModel.onGetLocalFilmAdStateError(e: HandleException){
    // Errors are ignored.
}
