package com.nornelix.daqiandy.requestBody

/**
 * 获取短信验证码
 */
data class CodeBody(
    var mobile: String,
    var validate: String? = null,
    var packageName: String,
    var mobileArea: String? = null,
    var sign: String,
    var channelName: String? = null,
    var countryCode: String? = null,
    var channel: String? = null
)
