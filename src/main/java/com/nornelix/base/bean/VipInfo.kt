package com.nornelix.base.bean

import java.io.Serializable

/**
 * vipType 1 is VIP and 2 is premium; status 0 is active. endDate is epoch milliseconds as text.
 */
data class VipInfo(
    var vipType: Int? = null,
    var status: Int? = null,
    var endDate: String? = null
) : Serializable
