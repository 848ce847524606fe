package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 观看历史列表项
 */
data class MultipleHistoryItem(
    override val itemType: Int,
    var historyItem: WatchHistoryBean? = null,
    var selectState: Boolean = false
) : MultiItemEntity
