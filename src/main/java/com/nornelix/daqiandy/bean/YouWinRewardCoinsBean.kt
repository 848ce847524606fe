package com.nornelix.daqiandy.bean

/**
 * YoWin 分享奖励结果，remainTimes 为今天还能得到奖励的次数
 */
data class YouWinRewardCoinsBean(
    var remainTimes: Int? = null
)
