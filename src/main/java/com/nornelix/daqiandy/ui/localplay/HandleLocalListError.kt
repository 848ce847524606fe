/*
 * Accepts a HandleException and does nothing with it, because the suspending body is empty.
 */
package com.nornelix.daqiandy.ui.localplay

import com.nornelix.base.exption.HandleException

private suspend fun handleLocalListError(e: HandleException) {
}
