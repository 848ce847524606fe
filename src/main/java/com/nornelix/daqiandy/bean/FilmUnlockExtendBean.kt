package com.nornelix.daqiandy.bean

/**
 * 解锁影片消息中的影片信息
 */
data class FilmUnlockExtendBean(
    var id: Long? = null,
    var userName: String? = null,
    var title: String? = null,
    var coverHorizontalImage: String? = null,
    var publishTime: Long? = null,
    var score: String? = null,
    var countries: List<String>? = null,
    var tags: List<String>? = null,
    var duration: Long? = null
)
