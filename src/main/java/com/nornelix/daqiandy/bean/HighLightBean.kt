package com.nornelix.daqiandy.bean

/**
 * 搜索联想结果，title 中带高亮标签
 */
data class HighLightBean(
    var id: Long? = null,
    var title: String? = null
)
