/*
 * Takes no arguments, does nothing and simply returns Unit.
 */
package com.nornelix.daqiandy.ui.filmdetail

fun onFilmDetailAdsConfigDone() = Unit
