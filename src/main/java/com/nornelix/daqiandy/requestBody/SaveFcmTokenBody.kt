package com.nornelix.daqiandy.requestBody

/**
 * 绑定 FCM token：platformType 1 用户 2 设备
 */
data class SaveFcmTokenBody(
    var platformType: Int,
    var fcmToken: String?
)
