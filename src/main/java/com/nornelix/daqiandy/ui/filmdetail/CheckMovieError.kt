/*
 * Receives a HandleException and ignores it, so calling this has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal fun onCheckMovieError(it: HandleException) {

}
