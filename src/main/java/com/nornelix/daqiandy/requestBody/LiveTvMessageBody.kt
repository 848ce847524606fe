/*
 * Groups message content, device ID, integer message type and room ID, all required.
 */
package com.nornelix.daqiandy.requestBody

data class LiveTvMessageBody(
    var content: String,
    var deviceId: String,
    var messageType: Int,
    var roomId: String
)
