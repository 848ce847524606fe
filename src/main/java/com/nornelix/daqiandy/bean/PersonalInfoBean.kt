package com.nornelix.daqiandy.bean

/**
 * 个人主页信息
 */
data class PersonalInfoBean(
    var uid: Long? = null,
    var nickname: String? = null,
    var userImg: String? = null,
    var signature: String? = null,
    var fansCount: Int? = null,
    var followedCount: Int? = null,
    var attention: Boolean? = null
)
