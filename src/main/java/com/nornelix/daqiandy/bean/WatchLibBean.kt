package com.nornelix.daqiandy.bean

/**
 * 待看影片分页
 */
data class WatchLibBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<WatchLib>? = null
)
