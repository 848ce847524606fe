package com.nornelix.daqiandy.bean

/**
 * 个人主页的点赞影片分页
 */
data class PersonalLikeBean(
    var page: Int? = null,
    var pages: Int? = null,
    var total: Long? = null,
    var rows: List<FilmLibrary>? = null
)
