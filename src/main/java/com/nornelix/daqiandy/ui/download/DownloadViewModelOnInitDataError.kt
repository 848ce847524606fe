/*
 * Receives the HandleException for the init-data step of DownloadViewModel and does nothing with
 * it.
 */
package com.nornelix.daqiandy.ui.download

import com.nornelix.base.exption.HandleException

internal suspend fun DownloadViewModel.onInitDataError(e: HandleException) {
    // Errors are ignored.
}
