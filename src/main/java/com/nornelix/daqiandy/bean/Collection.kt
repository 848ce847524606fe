package com.nornelix.daqiandy.bean

/**
 * 收藏的专题
 */
data class Collection(
    var coverImages: List<String>? = null,
    var id: Long? = null,
    var targetId: Long? = null,
    var targetType: Int? = null,
    var title: String? = null,
    var selectState: Boolean = false
)
