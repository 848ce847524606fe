/*
 * Suspend error callback; the HandleException it receives is neither rethrown nor logged.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun filmUnlockStateOnError(it: HandleException) {
    // Failures are ignored.
}
