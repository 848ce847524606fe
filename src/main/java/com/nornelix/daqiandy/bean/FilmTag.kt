package com.nornelix.daqiandy.bean

/**
 * 影片排行的标签
 */
data class FilmTag(
    var id: Long? = null,
    var name: String? = null
)
