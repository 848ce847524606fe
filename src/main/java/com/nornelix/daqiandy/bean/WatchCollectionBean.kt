package com.nornelix.daqiandy.bean

/**
 * 待看专题分页
 */
data class WatchCollectionBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<WatchCollection>? = null
)
