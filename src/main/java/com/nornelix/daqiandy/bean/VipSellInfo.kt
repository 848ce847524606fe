/*
 * A VIP sale offer with months, prices and limit settings, all nullable.
 */
package com.nornelix.daqiandy.bean

data class VipSellInfo(
    var id: Long?,
    var isLimited: Boolean?,
    var limitRatio: Int?,
    var months: Int?,
    var price: Int?,
    var priceByDay: Int?,
    var priceTag: Int?,
    var vipType: Int?
)
