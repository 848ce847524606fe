package com.nornelix.daqiandy.bean

/**
 * 片库中的影片
 */
data class FilmLibrary(
    var coverHorizontalImage: String? = null,
    var coverVerticalImage: String? = null,
    var id: Long? = null,
    var memberLevel: Int? = null,
    var movieId: Long? = null,
    var score: String? = null,
    var title: String? = null,
    var totalNumber: Int? = null,
    var updateNumber: Int? = null,
    var selectState: Boolean = false,
    var movieType: Int? = null
)
