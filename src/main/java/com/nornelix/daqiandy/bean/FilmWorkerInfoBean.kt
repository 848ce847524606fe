package com.nornelix.daqiandy.bean

/**
 * 演员、导演基本信息
 */
data class FilmWorkerInfoBean(
    var id: Long? = null,
    var name: String? = null,
    var englishName: String? = null,
    var avatar: String? = null,
    var bgColor: String? = null,
    var briefIntroduction: String? = null
)
