package com.nornelix.daqiandy.bean

/**
 * 筛选结果中的影片
 */
data class SearchConditionFilm(
    var id: Long? = null,
    var title: String? = null,
    var coverVerticalImage: String? = null,
    var score: String? = null,
    var memberLevel: Int? = null
)
