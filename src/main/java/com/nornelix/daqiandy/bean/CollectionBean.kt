package com.nornelix.daqiandy.bean

/**
 * 收藏列表分页
 */
data class CollectionBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<Collection>? = null
)
