package com.nornelix.daqiandy.bean

/**
 * 粉丝或关注分页
 */
data class UserFansBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<PersonalInfoBean>? = null
)
