package com.nornelix.daqiandy.bean

/**
 * 按语言、标签或会员专享列出的影片
 */
data class FilmLanguageItem(
    var id: Long? = null,
    var title: String? = null,
    var coverVerticalImage: String? = null,
    var coverHorizontalImage: String? = null,
    var score: String? = null,
    var languages: List<String>? = null,
    var memberLevel: Int? = null,
    var unlockPlayback: Boolean? = null
) : BaseFilmBean()
