/*
 * Holds a suspending HandleException handler whose body is empty, so the exception is ignored.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import com.nornelix.base.exption.HandleException

internal val FilmLibraryStateErrorHandler: suspend (HandleException) -> Unit = {
}
