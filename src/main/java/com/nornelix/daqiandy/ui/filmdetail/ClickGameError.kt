/*
 * Receives a HandleException and does nothing with it.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal fun onClickGameError(it: HandleException) {

}
