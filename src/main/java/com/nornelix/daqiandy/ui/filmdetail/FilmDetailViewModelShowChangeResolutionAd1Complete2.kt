/*
 * Declares an empty suspending extension that accepts a HandleException and ignores it.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.base.exption.HandleException

internal suspend fun FilmDetailViewModel.showChangeResolutionAdError(it: HandleException) {

}
