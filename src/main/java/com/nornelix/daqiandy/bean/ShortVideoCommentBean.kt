package com.nornelix.daqiandy.bean

/**
 * 短视频评论分页
 */
data class ShortVideoCommentBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<FilmCommentBean>? = null
)
