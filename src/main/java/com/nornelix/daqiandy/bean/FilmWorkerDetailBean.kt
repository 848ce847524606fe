package com.nornelix.daqiandy.bean

/**
 * 演员、导演详细信息
 */
data class FilmWorkerDetailBean(
    var id: Long? = null,
    var name: String? = null,
    var englishName: String? = null,
    var avatar: String? = null,
    var briefIntroduction: String? = null
)
