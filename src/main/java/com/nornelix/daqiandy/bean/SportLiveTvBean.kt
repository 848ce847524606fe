package com.nornelix.daqiandy.bean

/**
 * 比赛关联的直播频道
 */
data class SportLiveTvBean(
    var categoryId: Long? = null,
    var categoryName: String? = null,
    var channels: List<Channel>? = null
)
