package com.nornelix.daqiandy.bean

/**
 * 猜你喜欢
 */
data class UserLikeBean(
    var id: Long? = null,
    var title: String? = null,
    var coverVerticalImage: String? = null,
    var score: String? = null,
    var languages: List<String>? = null,
    var memberLevel: Int? = null,
    var unlockPlayback: Boolean? = null,
    var totalNumber: Int? = null,
    var updateNumber: Int? = null,
    var createTime: Long? = null,
    var pv: Long? = null
) : BaseFilmBean()
