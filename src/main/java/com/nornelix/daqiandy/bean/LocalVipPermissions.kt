package com.nornelix.daqiandy.bean

/**
 * 本地保存的会员权益列表
 */
data class LocalVipPermissions(
    var vipPermissions: List<VipPermission>? = null
)
