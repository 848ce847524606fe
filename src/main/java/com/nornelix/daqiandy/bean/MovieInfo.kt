package com.nornelix.daqiandy.bean

/**
 * 短视频关联的影片
 */
data class MovieInfo(
    var mid: String? = null,
    var mtitle: String? = null,
    var mcountries: List<String>? = null,
    var mtags: List<String>? = null,
    var mpublishTime: String? = null,
    var coverHorizontalImage: String? = null,
    var coverVerticalImage: String? = null,
    var score: String? = null
)
