package com.nornelix.daqiandy.requestBody

/**
 * 删除一部影片的观看历史
 */
data class DeleteHistoryBody(
    var mid: Long? = null
)
