package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 体育评论列表项：0 评论 1 回复 2 展开更多 3 分隔
 */
data class MultipleSportCommendItem(
    override val itemType: Int,
    var parentData: SportComment? = null,
    var childData: SportComment? = null
) : MultiItemEntity
