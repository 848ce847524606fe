package com.nornelix.daqiandy.bean

/**
 * 体育评论或回复
 */
data class SportComment(
    var cid: Long? = null,
    var commentType: Int? = null,
    var content: String? = null,
    var deployDate: Long? = null,
    var firstReplyLog: List<SportComment>? = null,
    var id: Long? = null,
    var imgs: List<SportCommentImg>? = null,
    var isThumbsUp: Int? = null,
    var level: Int? = null,
    var mid: Long? = null,
    var nickname: String? = null,
    var replyCount: Int? = null,
    var replyUserInfo: SportCommentReplyUserInfo? = null,
    var status: Int? = null,
    var thumbsUpCount: Long? = null,
    var title: String? = null,
    var uid: Long? = null,
    var userImg: String? = null
)
