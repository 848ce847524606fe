package com.nornelix.daqiandy.bean

/**
 * 体育视频分组
 */
data class SportGroup(
    var groupName: String? = null,
    var title: String? = null,
    var videos: MutableList<SportVideo>? = null
)
