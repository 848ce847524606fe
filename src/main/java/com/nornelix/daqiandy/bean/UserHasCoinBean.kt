package com.nornelix.daqiandy.bean

/**
 * 用户金币余额
 */
data class UserHasCoinBean(
    var amount: Long? = null
)
