package com.nornelix.daqiandy.bean

/**
 * 短视频用户分页
 */
data class ShortVideoUserListBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<User>? = null
)
