package com.nornelix.daqiandy.bean

/**
 * 用户今天的下载次数
 */
data class UserDownloadDetailBean(
    var downloadCount: Int? = null
)
