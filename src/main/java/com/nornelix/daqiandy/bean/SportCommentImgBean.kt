package com.nornelix.daqiandy.bean

/**
 * 体育评论图片上传结果
 */
data class SportCommentImgBean(
    var imgId: Long? = null,
    var imgUrl: String? = null
)
