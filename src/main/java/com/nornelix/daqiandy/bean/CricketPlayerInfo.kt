package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 板球球员/裁判
 */
data class CricketPlayerInfo(
    var name: String? = null
) : Serializable
