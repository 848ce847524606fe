package com.nornelix.daqiandy.bean

/**
 * 用户今日下载情况
 */
data class UserDownloadDetailBean(
    var downloadCount: Int? = null,
    var downloadLimit: Int? = null
)
