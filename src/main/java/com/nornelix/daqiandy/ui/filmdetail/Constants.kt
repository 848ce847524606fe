package com.nornelix.daqiandy.ui.filmdetail

object Constants {
    /** Extra naming where a login or subscribe page was opened from. */
    const val ENTRANCE = "entrance"
}
