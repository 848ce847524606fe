package com.nornelix.daqiandy.bean

/**
 * 速看推荐的影片片段；ads 不为空时为广告项
 */
data class ShortVideoCommendListBean(
    var id: Long? = null,
    var title: String? = null,
    var originalTitle: String? = null,
    var videoUrl: String? = null,
    var coverVerticalImage: String? = null,
    var coverHorizontalImage: String? = null,
    var publishTime: Long? = null,
    var score: String? = null,
    var countries: List<String>? = null,
    var tags: List<String>? = null,
    var actors: List<String>? = null,
    var episodeId: Long? = null,
    var added: Boolean? = null,
    var state: Int = 0,
    var ads: AdsBean? = null
)
