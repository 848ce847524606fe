package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 评论列表项：1 评论 2 回复 3 展开更多 4 分隔
 */
data class MultiItemCommentItem(
    override val itemType: Int,
    var parentData: FilmCommentBean? = null,
    var childData: FilmCommentBean? = null
) : MultiItemEntity
