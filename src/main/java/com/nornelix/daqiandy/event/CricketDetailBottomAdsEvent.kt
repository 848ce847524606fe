package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 板球详情页底部广告
 */
class CricketDetailBottomAdsEvent : LiveEvent
