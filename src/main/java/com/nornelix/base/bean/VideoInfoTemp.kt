package com.nornelix.base.bean

data class VideoInfoTemp(
    var desc: String? = null,
    var isLike: Int = 0,
    var commentCount: Int? = null,
    var likes: Int? = null,
    var shareCount: Int? = null,
    var vid: Long? = null,
    var videoUrl: String? = null,
    var vimageCoverUrl: String? = null
)
