package com.nornelix.daqiandy.bean

import java.io.Serializable

//redirectUrl
//跳转URL
//redirectType
//跳转类型
//imageUrl
//图片URL
//title
//标题
data class BannerBean(
        val id: Long?,
        val imageUrl: String?,
        val locationId: Int?,
        val redirectId: Long?,
        val redirectType: Int?,
        val redirectUrl: String?,
        val title: String?,
        val isAuthorized: Boolean?,
        var unlockPlayback: Boolean?,
        var languages: List<String>?,
        var seasonDescription: String?,
        var videoUrl: String?,
        var memberLevel: Int?,
        var standardExpireTime: Long?,
) : Serializable
