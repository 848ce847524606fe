package com.nornelix.daqiandy.bean

/**
 * 我的页面片库：type 0 为空位
 */
data class WatchListBean(
    var type: Int,
    var bean: FilmLibrary? = null
)
