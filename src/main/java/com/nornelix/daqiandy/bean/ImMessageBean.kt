package com.nornelix.daqiandy.bean

/**
 * A message of a live room's MQTT topic, as sent with LiveTvMessageBody.
 */
data class ImMessageBean(
    var content: String?,
    var messageType: Int?,
    var roomId: String?
)
