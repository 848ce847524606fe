/*
 * A no-op with no parameters; calling it has no effect.
 */
package com.nornelix.daqiandy.ui.filmdetail

fun onFilmUnlockStateDone() = Unit
