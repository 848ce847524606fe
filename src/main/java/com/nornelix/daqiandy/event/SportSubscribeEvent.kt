package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 比赛订阅状态变化
 */
class SportSubscribeEvent(
    var matchId: Long?,
    var status: Int
) : LiveEvent
