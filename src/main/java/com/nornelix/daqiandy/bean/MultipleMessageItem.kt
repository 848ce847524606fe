package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 消息列表项：0 分类 1、2 回复或点赞 3 系统消息
 */
data class MultipleMessageItem(
    override val itemType: Int,
    var bean: MessageBean? = null,
    var messageInfo: MessageInfo? = null,
    var reply: MessageReply? = null
) : MultiItemEntity
