/*
 * Holds watch seconds, time, network and device fields; only channelName and countryCode are
 * nullable, and the read-only watchingType defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class SaveWatchHistoryBody(
    var seconds: Int,
    var eid: String,
    var mid: String,
    var watchTime: Long,
    var networkStatus: Int,
    var channelName: String?,
    var countryCode: String?,
    var deviceId: String,
    var packageName: String,
    val watchingType: Int = 1
)
