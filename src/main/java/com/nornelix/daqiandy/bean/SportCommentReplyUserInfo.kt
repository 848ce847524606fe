package com.nornelix.daqiandy.bean

/**
 * 被回复的用户
 */
data class SportCommentReplyUserInfo(
    var nickname: String? = null,
    var uid: Long? = null,
    var userImg: String? = null,
    var id: Long? = null
)
