/*
 * LiveEvent that carries the selected Channel to bus subscribers.
 */
package com.nornelix.daqiandy.event

import com.nornelix.daqiandy.bean.Channel
import com.jeremyliao.liveeventbus.core.LiveEvent

class SelectChannelEvent(
    var data: Channel
) : LiveEvent
