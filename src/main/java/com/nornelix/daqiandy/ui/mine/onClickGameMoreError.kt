/*
 * Declares an internal function that accepts a HandleException and does nothing with it.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException

internal fun onClickGameMoreError(e: HandleException) {
}
