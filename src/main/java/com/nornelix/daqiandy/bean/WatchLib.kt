package com.nornelix.daqiandy.bean

/**
 * 待看列表中的影片
 */
data class WatchLib(
    var id: Long? = null,
    var title: String? = null,
    var coverHorizontalImage: String? = null,
    var coverVerticalImage: String? = null,
    var score: String? = null,
    var memberLevel: Int? = null,
    var exists: Boolean? = null
)
