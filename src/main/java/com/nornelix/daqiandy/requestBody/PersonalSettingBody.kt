package com.nornelix.daqiandy.requestBody

/**
 * 个人主页展示设置：1 公开 0 隐藏
 */
data class PersonalSettingBody(
    var status: Int
)
