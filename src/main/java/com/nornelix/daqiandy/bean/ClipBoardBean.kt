package com.nornelix.daqiandy.bean

/**
 * 剪贴板中的邀请信息
 */
data class ClipBoardBean(
    var deviceId: String? = null
)
