package com.nornelix.daqiandy.bean

/**
 * 搜索联想
 */
data class SearchKeyWorldBean(
    var highLightStartTag: String? = null,
    var highLightEndTag: String? = null,
    var movies: List<HighLightBean>? = null
)
