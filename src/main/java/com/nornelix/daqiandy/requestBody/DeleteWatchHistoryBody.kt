package com.nornelix.daqiandy.requestBody

/**
 * 批量删除观看历史
 */
data class DeleteWatchHistoryBody(
    var mids: List<Long>
)
