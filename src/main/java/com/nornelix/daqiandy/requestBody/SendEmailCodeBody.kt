package com.nornelix.daqiandy.requestBody

/**
 * 发送邮箱验证码
 */
data class SendEmailCodeBody(
    var channel: String? = null,
    var channelName: String? = null,
    var clientType: Int,
    var countryCode: String? = null,
    var email: String,
    var packageName: String,
    var sign: String
)
