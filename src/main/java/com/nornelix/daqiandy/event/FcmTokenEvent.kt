package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * FCM token 已更新，需要上报
 */
class FcmTokenEvent(
    var type: Int
) : LiveEvent
