package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 体育视频详情
 */
data class SportVideoBean(
    var id: Long? = null,
    var isLike: Int? = null,
    var hot: List<SportVideo>? = null,
    var relation: List<SportVideo>? = null
) : Serializable
