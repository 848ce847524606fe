package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 影片详情页分享
 */
class FilmDetailShareEvent(
    var state: Int
) : LiveEvent
