package com.nornelix.daqiandy.bean

/**
 * 短视频列表分页
 */
data class ShortVideoBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: MutableList<VideoDataBean>? = null
)
