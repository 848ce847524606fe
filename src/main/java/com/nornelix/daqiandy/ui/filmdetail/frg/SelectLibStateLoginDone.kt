/*
 * Declares a package-internal suspending function with an empty body.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

internal suspend fun selectLibStateLoginDone() {
}
