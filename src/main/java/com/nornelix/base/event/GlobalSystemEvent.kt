package com.nornelix.base.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Posted on "GlobalSystemEvent"; isGet asks the open screen to fetch the server time again.
 */
class GlobalSystemEvent(var isGet: Boolean) : LiveEvent
