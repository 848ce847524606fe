package com.nornelix.daqiandy.bean

/**
 * 标签排行中的影片
 */
data class FilmTagRankBean(
    var id: Long? = null,
    var rank: Int? = null,
    var title: String? = null,
    var briefIntroduction: String? = null,
    var coverVerticalImage: String? = null,
    var publishTime: Long? = null,
    var score: String? = null,
    var countries: List<String>? = null,
    var tags: List<String>? = null,
    var memberLevel: Int? = null
)
