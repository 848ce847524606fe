package com.nornelix.daqiandy.bean

/**
 * 筛选时选中的条件
 */
data class FilterConditionBean(
    var level: Int? = null,
    var value: String? = null
)
