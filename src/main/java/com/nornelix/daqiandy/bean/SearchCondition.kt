package com.nornelix.daqiandy.bean

/**
 * 一个筛选条件值
 */
data class SearchCondition(
    var name: String? = null,
    var value: String? = null
)
