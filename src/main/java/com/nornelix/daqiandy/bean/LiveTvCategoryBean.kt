package com.nornelix.daqiandy.bean

/**
 * 直播电视分类分页
 */
data class LiveTvCategoryBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<LiveTvCategory>? = null
)
