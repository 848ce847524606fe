package com.nornelix.daqiandy.bean

/**
 * The VIP permission list last received for the user's VIP type, kept locally by VipConfig.
 */
data class LocalVipPermissions(
    var vipPermissions: List<VipPermission>?
)
