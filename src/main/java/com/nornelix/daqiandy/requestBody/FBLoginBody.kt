/*
 * Mutable data class holding the device details, package name and idToken for a login request.
 */
package com.nornelix.daqiandy.requestBody

/**
 * Only token and clientType have defaults; the other nullable fields must still be passed, even as
 * null.
 */
data class FBLoginBody(
    var channel: String,
    var deviceId: String,
    var deviceModel: String,
    var deviceName: String,
    var idToken: String,
    var packageName: String,
    var deviceType: Int,
    var invitationCode: String?,
    var uid: String?,
    var channelName: String?,
    var countryCode: String?,
    var version: String?,
    var token: String? = null,
    var clientType: Int = 1
)
