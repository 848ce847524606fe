package com.nornelix.daqiandy.requestBody

/**
 * 举报短视频评论
 */
data class ShortVideoCommentReportBody(
    var categoryId: Int,
    var commentId: Long
)
