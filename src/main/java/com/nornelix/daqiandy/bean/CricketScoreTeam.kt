package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 记分卡中一局的球队
 */
data class CricketScoreTeam(
    var name: String? = null
) : Serializable
