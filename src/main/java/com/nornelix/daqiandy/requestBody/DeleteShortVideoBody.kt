package com.nornelix.daqiandy.requestBody

/**
 * 删除短视频
 */
data class DeleteShortVideoBody(
    var vid: Long
)
