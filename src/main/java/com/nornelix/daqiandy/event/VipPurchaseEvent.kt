package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * VIP购买
 */
class VipPurchaseEvent(
    var type: Int
) : LiveEvent
