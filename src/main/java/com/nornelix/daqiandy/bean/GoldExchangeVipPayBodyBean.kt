/*
 * Serializable request body; unlike the reply bean, all three fields are non-null.
 */
package com.nornelix.daqiandy.bean

import java.io.Serializable

data class GoldExchangeVipPayBodyBean(
    var packageName: String,  //包名
    var payType: Int,  //支付类型
    var productId: Long,
) : Serializable
