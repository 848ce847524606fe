package com.nornelix.daqiandy.bean

/**
 * 短视频信息
 */
data class VideoInfo(
    var vid: Long? = null,
    var desc: String? = null,
    var videoUrl: String? = null,
    var coverUrl: String? = null,
    var isLike: Int? = null,
    var disLike: Int? = null,
    var likes: Long? = null,
    var commentCount: Long? = null,
    var shareCount: Long? = null
)
