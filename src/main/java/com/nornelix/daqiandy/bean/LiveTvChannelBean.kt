package com.nornelix.daqiandy.bean

/**
 * 直播电视频道分页
 */
data class LiveTvChannelBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<Channel>? = null
)
