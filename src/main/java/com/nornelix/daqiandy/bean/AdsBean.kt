package com.nornelix.daqiandy.bean

import java.io.Serializable

/**
 * 自有广告或 MAX 广告位，ownerAds 为空时用 adsPlacementID 加载 MAX 广告
 */
data class AdsBean(
    var ownerAds: BannerBean? = null,
    var adsPlacementID: String? = null,
    var height: Int? = null,
    var width: Int? = null
) : Serializable
