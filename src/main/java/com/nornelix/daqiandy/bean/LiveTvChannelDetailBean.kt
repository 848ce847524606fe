package com.nornelix.daqiandy.bean

/**
 * 直播电视频道详情
 */
data class LiveTvChannelDetailBean(
    var id: Long? = null,
    var name: String? = null,
    var coverImage: String? = null,
    var playUrl: String? = null,
    var categoryId: Long? = null
)
