package com.nornelix.daqiandy.bean

/**
 * 演员、导演的作品
 */
data class WorksBean(
    var id: Long? = null,
    var title: String? = null,
    var briefIntroduction: String? = null,
    var coverVerticalImage: String? = null,
    var publishTime: Long? = null,
    var score: String? = null,
    var countries: List<String>? = null,
    var tags: List<String>? = null,
    var languages: List<String>? = null,
    var memberLevel: Int? = null,
    var unlockPlayback: Boolean? = null
) : BaseFilmBean()
