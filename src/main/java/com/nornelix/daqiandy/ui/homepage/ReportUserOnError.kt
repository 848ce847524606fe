/*
 * Suspend error callback; the HandleException passed in is discarded, not rethrown.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun reportUserOnError(it: HandleException) {
    // Failures are ignored.
}
