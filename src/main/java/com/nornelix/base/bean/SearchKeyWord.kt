package com.nornelix.base.bean

/**
 * A film found by keyword search.
 */
data class SearchKeyWord(
    var countries: String? = null,
    var id: Long? = null,
    var releaseDate: Long? = null,
    var tags: String? = null,
    var title: String? = null,
    var horizontalImage: String? = null,
    var verticalImage: String? = null,
    var score: Double? = null
)
