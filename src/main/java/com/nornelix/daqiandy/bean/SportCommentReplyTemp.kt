package com.nornelix.daqiandy.bean

/**
 * 体育评论回复列表的中间数据
 */
data class SportCommentReplyTemp(
    var replyPosition: Int,
    var item: MultipleSportCommendItem,
    var list: List<MultipleSportCommendItem>? = null,
    var noMore: Boolean? = null,
    var position: Int? = null
)
