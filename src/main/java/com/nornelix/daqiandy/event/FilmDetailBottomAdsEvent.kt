package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 影片详情页底部广告，isShow 为当前页是否是相似影片页
 */
class FilmDetailBottomAdsEvent(
    var type: Int,
    var isShow: Boolean
) : LiveEvent
