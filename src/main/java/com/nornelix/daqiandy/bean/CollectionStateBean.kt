package com.nornelix.daqiandy.bean

/**
 * 收藏状态，1 已收藏
 */
data class CollectionStateBean(
    var status: Int = 0
)
