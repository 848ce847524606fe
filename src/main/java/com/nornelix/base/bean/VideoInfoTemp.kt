/*
 * One short video's details; isLike defaults to 0, every other field may be null.
 */
package com.nornelix.base.bean

data class VideoInfoTemp(
    var desc: String? = null,
    var isLike: Int = 0,
    var commentCount: Long? = null,
    var likes: Long? = null,
    var shareCount: Long? = null,
    var vid: Long? = null,
    var videoUrl: String? = null,
    var vimageCoverUrl: String? = null
)
