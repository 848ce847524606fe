package com.nornelix.daqiandy.requestBody

/**
 * Google 登录
 */
data class GoogleLoginBody(
    var channel: String,
    var deviceModel: String,
    var deviceName: String,
    var deviceId: String,
    var idToken: String,
    var packageName: String,
    var deviceType: Int,
    var invitationCode: String? = null,
    var version: String? = null,
    var countryCode: String? = null,
    var appVersion: String? = null,
    var fcmToken: String? = null,
    var clientType: Int = 1
)
