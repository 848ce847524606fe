/*
 * Suspend error callback; its HandleException argument is discarded, not rethrown.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun filmLibraryStateListOnError(it: HandleException) {
    // Failures are ignored.
}
