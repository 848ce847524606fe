package com.nornelix.daqiandy.bean

/**
 * 首页分类行；type 决定行的样式，10 为广告行
 */
data class CategoryBean(
    var id: Long? = null,
    var name: String? = null,
    var type: Int? = null,
    var redirectType: Int? = null,
    var coverImage: String? = null,
    var coverImageWidth: Int? = null,
    var coverImageHeight: Int? = null,
    var contents: List<CategoryHomeContent>? = null,
    var children: List<VideoFeatureBean>? = null,
    var userLike: List<UserLikeBean>? = null,
    var languages: List<FilmLanguageBean>? = null,
    var premiumFilmList: List<PremiumFilmBean>? = null,
    var ownerAds: BannerBean? = null,
    var adsPlacementID: String? = null,
    var adsWidth: Int? = null,
    var adsHeight: Int? = null
)
