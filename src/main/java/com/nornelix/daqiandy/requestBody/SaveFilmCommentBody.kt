/*
 * Holds comment content with optional ids, title and images; only replyCid can be reassigned.
 */
package com.nornelix.daqiandy.requestBody

data class SaveFilmCommentBody(
    val cid: Long?,
    val content: String,
    val images: List<CommentImage>?,
    val mid: Long?,
    val title: String?,
    var replyCid: Long?
)
