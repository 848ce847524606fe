package com.nornelix.daqiandy.bean

/**
 * 体育评论分页
 */
data class SportCommentBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<SportComment>? = null
)
