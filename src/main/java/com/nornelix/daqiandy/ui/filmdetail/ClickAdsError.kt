/*
 * Accepts a HandleException but ignores it, so calling this does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal fun onClickAdsError(it: HandleException) {

}
