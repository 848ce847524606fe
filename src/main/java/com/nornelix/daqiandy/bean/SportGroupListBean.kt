package com.nornelix.daqiandy.bean

/**
 * 分组内视频分页
 */
data class SportGroupListBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<SportVideo>? = null
)
