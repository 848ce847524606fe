/*
 * Holds a comment's type and content id with optional reply, target and image fields, all mutable.
 */
package com.nornelix.daqiandy.requestBody

data class SaveSportCommentBody(
    var commentType: Int,
    var content: String?,
    var contentId: Long,
    var replyPId: Long?,
    var mid: Long?,
    var targetId: Long?,
    var targetType: Int?,
    var images: List<CommentImage>?
)
