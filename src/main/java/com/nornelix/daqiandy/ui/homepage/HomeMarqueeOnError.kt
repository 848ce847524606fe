/*
 * Suspend error callback whose HandleException argument is dropped without rethrowing.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun homeMarqueeOnError(it: HandleException) {
    // Failures are ignored.
}
