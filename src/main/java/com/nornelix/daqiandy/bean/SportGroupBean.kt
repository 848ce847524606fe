package com.nornelix.daqiandy.bean

/**
 * 体育视频分组分页
 */
data class SportGroupBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<SportGroup>? = null
)
