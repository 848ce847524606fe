package com.nornelix.daqiandy.bean

/**
 * 筛选结果分页
 */
data class SearchConditionFilmBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<SearchConditionFilm>? = null
)
