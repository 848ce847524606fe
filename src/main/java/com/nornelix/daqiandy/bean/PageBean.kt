package com.nornelix.daqiandy.bean

/**
 * 分页数据
 */
data class PageBean<T>(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<T>? = null
)
