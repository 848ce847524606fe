package com.nornelix.daqiandy.requestBody

/**
 * 举报影片评论
 */
data class FilmCommentReportBody(
    var categoryId: Int,
    var commentId: Long
)
