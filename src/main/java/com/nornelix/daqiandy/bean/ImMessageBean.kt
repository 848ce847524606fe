package com.nornelix.daqiandy.bean

/**
 * 直播间 IM 消息
 */
data class ImMessageBean(
    var type: Int? = null,
    var uid: Long? = null,
    var nickname: String? = null,
    var userImg: String? = null,
    var content: String? = null,
    var time: Long? = null
)
