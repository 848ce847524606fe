package com.nornelix.daqiandy.bean

/**
 * 列表局部刷新：新的数据 data，从 position 起通知变化
 */
data class RecycleViewLoadDataBean<T>(
    var position: Int,
    var data: T
)
