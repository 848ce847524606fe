package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 被回复的用户
 */
data class FilmReplyUserInfo(
    var nickname: String? = null,
    var uid: Long? = null,
    var userImg: String? = null,
    var id: Long? = null
) : Serializable
