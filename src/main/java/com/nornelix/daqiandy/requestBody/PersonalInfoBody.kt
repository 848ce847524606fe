package com.nornelix.daqiandy.requestBody

/**
 * 他人个人主页
 */
data class PersonalInfoBody(
    var uid: Long
)
