package com.nornelix.daqiandy.bean

/**
 * 体育分组的视频加载更多：state 1 为没有更多，list 为分组的全部视频
 */
data class GroupItemLoadMore(
    var position: Int,
    var list: MutableList<SportVideo>? = null,
    var state: Int
)
