package com.nornelix.daqiandy.bean

/**
 * 按语言或标签浏览的入口
 */
data class FilmLanguageBean(
    var name: String? = null,
    var value: Int? = null,
    var coverImage: String? = null
)
