package com.nornelix.daqiandy.bean

/**
 * 搜索页热榜影片
 */
data class FilmRankBean(
    var id: Long? = null,
    var title: String? = null,
    var coverVerticalImage: String? = null,
    var score: String? = null,
    var memberLevel: Int? = null
)
