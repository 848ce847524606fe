package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * VIP用户信息，update 为是否需要刷新
 */
class VipUserInfoEvent(
    var update: Boolean
) : LiveEvent
