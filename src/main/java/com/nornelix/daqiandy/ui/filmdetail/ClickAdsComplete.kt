/*
 * Has an empty body and no parameters, so calling it changes nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal fun onClickAdsComplete() {

}
