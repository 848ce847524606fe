/*
 * Serializable payment reply whose fields are all nullable, so callers must null-check them.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

data class GoldExchangeVipPayBean(
    var orderId: Long?,  //订单id
    var payProviderType: Int?, //支付类型
    var payUrl: String?,  //付款链接
    var timeExpire: String?  //支付超时时间
) : Serializable
