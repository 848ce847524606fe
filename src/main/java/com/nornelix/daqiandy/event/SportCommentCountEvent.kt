package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 体育评论总数
 */
class SportCommentCountEvent(
    var total: Long
) : LiveEvent
