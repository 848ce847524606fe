package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 自营广告的一条配置
 */
data class SelfAdsConfigBean(
    var id: Int? = null,
    var imageUrl: String? = null,
    var videoUrl: String? = null,
    var redirectType: Int? = null,
    var redirectUrl: String? = null,
    // a tier of shown self ads: counts min..max show them at viewRate percent
    var min: Int? = null,
    var max: Int? = null,
    var viewRate: Int? = null
) : Serializable
