package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 体育视频
 */
data class SportVideo(
    var id: Long? = null,
    var title: String? = null,
    var videoImg: String? = null,
    var duration: Long? = null,
    var deployTime: Long? = null,
    var groupName: String? = null,
    var matchType: Int? = null
) : Serializable
