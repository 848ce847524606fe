package com.nornelix.daqiandy.requestBody

/**
 * 批量删除收藏
 */
data class CollectionDeleteBody(
    var ids: List<Long>
)
