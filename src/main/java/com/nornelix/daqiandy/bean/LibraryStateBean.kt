package com.nornelix.daqiandy.bean

/**
 * 影片是否在片库
 */
data class LibraryStateBean(
    var exists: Boolean? = null,
    var movieId: String? = null
)
