/*
 * Declares a parameterless internal function whose empty body performs no action.
 */
package com.nornelix.daqiandy.ui.mine

internal fun onClickGameDone() {
}
