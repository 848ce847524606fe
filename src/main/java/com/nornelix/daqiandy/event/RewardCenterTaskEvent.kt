package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 奖励中心任务
 */
class RewardCenterTaskEvent(
    var data: Int
) : LiveEvent
