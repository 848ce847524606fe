package com.nornelix.daqiandy.bean

/**
 * 观看历史
 */
data class WatchHistoryBean(
    var mid: Long? = null,
    var movieType: Int? = null,
    var eid: Long? = null,
    var seconds: Long? = null,
    var title: String? = null,
    var coverHorizontalImage: String? = null
)
