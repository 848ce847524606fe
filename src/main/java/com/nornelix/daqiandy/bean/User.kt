package com.nornelix.daqiandy.bean

/**
 * 短视频作者
 */
data class User(
    var uid: Long? = null,
    var nickName: String? = null,
    var userImg: String? = null,
    var watched: Int? = null
)
