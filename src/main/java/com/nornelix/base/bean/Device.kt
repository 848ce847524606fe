package com.nornelix.base.bean

import java.io.Serializable

/**
 * One device signed in to the account, as listed in UserDetailMsgBean.deviceList.
 */
data class Device(
    var deviceId: String? = null,
    var deviceModel: String? = null,
    var deviceName: String? = null
) : Serializable
