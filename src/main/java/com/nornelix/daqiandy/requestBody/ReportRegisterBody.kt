/*
 * Registration report payload in which only activity must be supplied; every identifier, sign
 * field and token may be null, and clientType defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class ReportRegisterBody(
    var activity: Int,
    var deviceId: String?,

    var sign: String?,
    var timestamps: Long?,
    var tokenId: String?,

    var googleDeviceId: String?,
    var gaid: String?,
    var androidId: String?,

    var oaid: String?,
    var imei: String?,

    var channelName: String?,
    var packageName: String?,
    var countryCode: String?,

    var uid: Long?,
    var fcmToken: String?,
    var clientType: Int = 1
)
