package com.nornelix.daqiandy.bean

import com.nornelix.base.bean.SearchKeyWord

/**
 * 关键词搜索结果分页
 */
data class SearchKeyWordBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<SearchKeyWord>? = null
)
