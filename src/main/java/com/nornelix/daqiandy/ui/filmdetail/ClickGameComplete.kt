package com.nornelix.daqiandy.ui.filmdetail

/**
 * Has no parameters and an empty body, so calling it does nothing.
 */
internal fun onClickGameComplete() {

}
