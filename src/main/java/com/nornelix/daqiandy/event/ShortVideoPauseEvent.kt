/*
 * LiveEvent that carries a pause flag together with a tab title.
 */
package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ShortVideoPauseEvent(
    var pause: Boolean,
    var tabTitle: String
) : LiveEvent
