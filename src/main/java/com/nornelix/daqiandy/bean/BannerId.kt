package com.nornelix.daqiandy.bean

/**
 * 首页各频道的 banner 位置 id
 */
enum class BannerId(
    val value: Int
) {
    SELETED(1001),
    TV(1002),
    FILM(1003)
}
