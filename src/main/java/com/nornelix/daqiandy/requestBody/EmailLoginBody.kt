package com.nornelix.daqiandy.requestBody

/**
 * 邮箱验证码登录
 */
data class EmailLoginBody(
    var code: String,
    var deviceId: String? = null,
    var deviceName: String? = null,
    var deviceModel: String? = null,
    var deviceType: Int,
    var clientType: Int,
    var channel: String? = null,
    var packageName: String,
    var token: String? = null,
    var fcmToken: String? = null,
    var invitationCode: String? = null,
    var channelName: String? = null,
    var countryCode: String? = null,
    var version: String? = null,
    var email: String
)
