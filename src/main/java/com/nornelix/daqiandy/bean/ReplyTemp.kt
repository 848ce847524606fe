package com.nornelix.daqiandy.bean

/**
 * 这个类评论主体里面的类，用来存储临时存放当前评论下的所有回复的中间类
 */
data class ReplyTemp(
    var position: Int,
    var item: MultiItemCommentItem,
    var list:List<MultiItemCommentItem>? = null,
    var noMore:Boolean? = null
) {

}
