/*
 * A suspend handler that takes a HandleException and returns without reading it.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.base.exption.HandleException

suspend fun getUserWatchListError(e: HandleException) {

}
