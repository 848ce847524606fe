package com.nornelix.base.bean

/**
 * A flat copy of one short video: its film, its uploader and the video itself.
 */
data class ShortVideoTempBean(
    var movieInfo: SearchKeyWord? = null,
    var user: ShortVideoUserTemp? = null,
    var videoInfo: VideoInfoTemp? = null
)
