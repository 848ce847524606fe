package com.nornelix.daqiandy.requestBody

/**
 * 评论中的图片：上传后得到的 id、在正文中的位置与宽高
 */
data class CommentImage(
    var id: Long? = null,
    var points: Int,
    var width: Int? = null,
    var height: Int? = null
)
