/*
 * Request body in which only accessToken and channel must be given; the device and package strings
 * default to empty, and deviceType and clientType default to 1.
 */
package com.nornelix.daqiandy.requestBody

data class OneKeyBody (
    var accessToken: String,
    var deviceId: String = "",
    var deviceName: String = "",
    var packageName: String = "",
    var deviceModel: String = "",
    var deviceType: Int = 1,
    var clientType: Int = 1,
    var channel: String
)
