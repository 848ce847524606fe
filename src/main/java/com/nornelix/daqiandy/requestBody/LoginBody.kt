/*
 * Collects login data: mobile number and code, device details, channel, package name and optional
 * extras.
 */
package com.nornelix.daqiandy.requestBody

data class LoginBody(
    val mobile: String,
    val code: String,
    val deviceId: String?,
    val deviceName: String = "",
    val deviceModel: String = "",
    val deviceType:Int = 1,
    val clientType: Int = 1,
    var channel: String,
    var packageName: String,
    var mobileArea: String? = null,
    var token: String? = null,
    var invitationCode: String? = null,
    var channelName:String?,
    var countryCode:String?,
    var version:String?
)
