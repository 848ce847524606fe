package com.nornelix.daqiandy.bean

/**
 * 我的页面收藏的专题：type 0 为空位
 */
data class ThematicCollectionBean(
    var type: Int,
    var bean: Collection? = null
)
