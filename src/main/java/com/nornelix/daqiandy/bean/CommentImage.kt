package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 编辑评论时插入的图片，points 为图片在正文中的位置
 */
data class CommentImage(
    var imgUrl: String? = null,
    var points: Int? = null,
    var width: Int? = null,
    var height: Int? = null
) : Serializable
