package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * VIP支付成功，更新个人VIP状态
 */
class VipPaySuccessInfoEvent(
    var type: Int
) : LiveEvent
