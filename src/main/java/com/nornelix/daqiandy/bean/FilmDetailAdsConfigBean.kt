package com.nornelix.daqiandy.bean

/**
 * 影片详情页广告配置
 */
data class FilmDetailAdsConfigBean(
    var id: Int? = null,
    var status: Boolean? = null
)
