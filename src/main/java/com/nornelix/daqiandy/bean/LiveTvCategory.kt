package com.nornelix.daqiandy.bean

/**
 * 直播电视分类行；isExitAds 为广告行，ownerAds 为空时用 adsPlacementID 加载 MAX 广告
 */
data class LiveTvCategory(
    var channels: List<Channel>? = null,
    var id: Long? = null,
    var name: String? = null,
    var isExitAds: Boolean? = null,
    var ownerAds: BannerBean? = null,
    var adsPlacementID: String? = null,
    var adsHeight: Int? = null,
    var adsWidth: Int? = null,
    var adsShow: Boolean = false
)
