/*
 * An open LiveEventBus event carrying one mutable SearchKeyWord value.
 */
package com.nornelix.base.event

import com.nornelix.base.bean.SearchKeyWord
import com.jeremyliao.liveeventbus.core.LiveEvent

open class PushEvent(var date: SearchKeyWord) : LiveEvent {
}
