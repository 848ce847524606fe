/*
 * Suspend error callback; its HandleException argument is discarded, never rethrown.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun selectItemLibraryLoginOnError(it: HandleException) {
    // Failures are ignored.
}
