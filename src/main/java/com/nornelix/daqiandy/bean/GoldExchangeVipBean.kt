package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 金币兑换会员的商品
 */
data class GoldExchangeVipBean(
    var id: Long? = null,
    var months: Int? = null,
    var goldCoinExchangePrice: Long? = null
) : Serializable
