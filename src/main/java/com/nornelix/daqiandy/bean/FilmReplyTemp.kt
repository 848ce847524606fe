package com.nornelix.daqiandy.bean

/**
 * 评论回复列表的中间数据，position 为被回复评论所在位置
 */
data class FilmReplyTemp(
    var position: Int,
    var item: MultiItemFilmCommentItem,
    var list: List<MultiItemFilmCommentItem>? = null,
    var noMore: Boolean? = null
)
