package com.nornelix.daqiandy.bean

/**
 * 一级筛选条件
 */
data class SearchConditionBean(
    var level: Int? = null,
    var name: String? = null,
    var items: List<SearchCondition>? = null
)
