/*
 * Supplies a suspend error handler that ignores the HandleException.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal fun downloadLoginVipError(): (suspend (HandleException) -> Unit) {
    return { }
}
