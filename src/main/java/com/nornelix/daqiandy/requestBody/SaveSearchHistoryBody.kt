package com.nornelix.daqiandy.requestBody

/**
 * 保存搜索记录
 */
data class SaveSearchHistoryBody(
    var keyword: String
)
