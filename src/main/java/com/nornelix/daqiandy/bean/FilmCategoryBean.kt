package com.nornelix.daqiandy.bean

/**
 * 专题信息
 */
data class FilmCategoryBean(
    var id: Long? = null,
    var name: String? = null,
    var coverImage: String? = null,
    var description: String? = null
)
