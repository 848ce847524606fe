package com.nornelix.daqiandy.bean

/**
 * 专题影片分页
 */
data class FilmCategoryContentBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Int? = null,
    var rows: List<CategoryContentBean>? = null
)
