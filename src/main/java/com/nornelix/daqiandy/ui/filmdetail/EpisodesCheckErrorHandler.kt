/*
 * Suspend handler that takes a HandleException; its invoke body is empty.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

class EpisodesCheckErrorHandler {
    // Errors are ignored.
    suspend operator fun invoke(e: HandleException) {
    }
}
