/*
 * Suspending HomePageViewModel extension that takes a HandleException and has an empty body.
 */
package com.nornelix.daqiandy.ui.homepage

import com.nornelix.base.exption.HandleException

internal suspend fun HomePageViewModel.filmLibraryStateError(e: HandleException) {

}
