package com.nornelix.daqiandy.bean

/**
 * 按语言、标签或会员专享列出的影片分页
 */
data class FilmLanguageItemBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<FilmLanguageItem>? = null
)
