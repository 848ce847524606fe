package com.nornelix.daqiandy.event

import com.nornelix.daqiandy.bean.MovieResult
import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 影片详情页信息
 */
class FilmDetailDataEvent(
    var data: MovieResult.MovieBean,
) : LiveEvent
