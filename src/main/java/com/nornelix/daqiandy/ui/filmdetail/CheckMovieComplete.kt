/*
 * Takes no arguments and has an empty body, so calling it does nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal fun onCheckMovieComplete() {

}
