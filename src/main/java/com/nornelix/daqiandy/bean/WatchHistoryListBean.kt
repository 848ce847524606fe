package com.nornelix.daqiandy.bean

/**
 * 观看历史分页
 */
data class WatchHistoryListBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<WatchHistoryBean>? = null
)
