package com.nornelix.daqiandy.bean

/**
 * 底边弹出选择项
 */
data class BottomSelectItemBean(
    var name: String, var value: Int = 0
)
