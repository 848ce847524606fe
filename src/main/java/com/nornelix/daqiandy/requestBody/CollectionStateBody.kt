package com.nornelix.daqiandy.requestBody

/**
 * 收藏、取消收藏或查询收藏状态
 */
data class CollectionStateBody(
    var targetId: Long,
    var targetType: String
)
