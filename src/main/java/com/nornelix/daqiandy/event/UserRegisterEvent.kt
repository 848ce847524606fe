package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 新用户注册
 */
class UserRegisterEvent(
    var type: Int
) : LiveEvent
