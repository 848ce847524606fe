package com.nornelix.daqiandy.bean

/**
 * YoWin 奖励金币结果
 */
data class YouWinRewardCoinsBean(
    var coins: Long? = null
)
