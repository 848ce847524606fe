package com.nornelix.daqiandy.bean

/**
 * 体育评论中的图片
 */
data class SportCommentImg(
    var id: Long? = null,
    var imgUrl: String? = null,
    var width: Int? = null,
    var height: Int? = null
)
