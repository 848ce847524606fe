/*
 * Holds a suspending, parameterless callback whose body is empty, so invoking it does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

internal val FilmLibraryStateCallback: suspend () -> Unit = {
}
