package com.nornelix.daqiandy.bean

/**
 * 评论详情请求
 */
data class CommentDetailBody(
    var cid: Long? = null
)
