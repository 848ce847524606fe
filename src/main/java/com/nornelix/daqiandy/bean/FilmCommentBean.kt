package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 影片评论或回复；lastReplyLog 为列表中带出的最新一条回复
 */
data class FilmCommentBean(
    var cid: Long? = null,
    var content: String? = null,
    var deployDate: Long? = null,
    var id: Long? = null,
    var imgs: List<CommentImage>? = null,
    var isThumbsUp: Int? = null,
    var lastReplyLog: FilmCommentBean? = null,
    var nickname: String? = null,
    var replyCount: Int? = null,
    var thumbsUpCount: Long? = null,
    var title: String? = null,
    var uid: Long? = null,
    var userImg: String? = null,
    var replyUserInfo: FilmReplyUserInfo? = null,
    var mid: Long? = null
) : Serializable
