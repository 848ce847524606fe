package com.nornelix.daqiandy.requestBody

/**
 * 用户观影行为上报
 */
data class UserActionReportBody(
    var channel: String? = null,
    var country: String? = null,
    var deviceID: String? = null,
    var finish: Boolean,
    var type: Int? = null,
    var appPackage: String? = null,
    var accountID: Long? = null
)
