package com.nornelix.daqiandy.bean

/**
 * 分享得金币的本地记录
 */
data class FilmShareGoldBean(
    var time: Long? = null,
    var canReward: Boolean? = null
)
