package com.nornelix.daqiandy.bean

/**
 * 专题中的影片
 */
data class CategoryContentBean(
    var id: Long? = null,
    var title: String? = null,
    var coverImage: String? = null,
    var score: String? = null,
    var languages: List<String>? = null,
    var memberLevel: Int? = null,
    var unlockPlayback: Boolean? = null
) : BaseFilmBean()
