package com.nornelix.daqiandy.bean

/**
 * 待看列表中的专题
 */
data class WatchCollection(
    var id: Long? = null,
    var title: String? = null,
    var coverImage: String? = null,
    var memberLevel: Int? = null,
    var status: Int? = null
)
