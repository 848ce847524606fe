/*
 * Declares an empty suspending function, so calling it changes nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

internal suspend fun checkDbPlayerResolutionAdNoOp() {
}
