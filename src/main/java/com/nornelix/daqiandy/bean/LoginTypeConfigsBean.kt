package com.nornelix.daqiandy.bean

/**
 * 登录方式及排序
 */
data class LoginTypeConfigsBean(
    var loginType: Int? = null,
    var sort: Int? = null
)
