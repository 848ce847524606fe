/*
 * LiveEvent that carries a type string and a comment flag.
 */
package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class ShortVideoCommentEvent(
    var type: String,
    var comment: Boolean) : LiveEvent
