/*
 * Parameterless function whose body is Unit, so calls change nothing.
 */
package com.nornelix.daqiandy.ui.filmdetail

fun onGameBannerDone() = Unit
