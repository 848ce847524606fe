package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 筛选页列表项：0 条件 1 影片
 */
data class MultipleFilterBean(
    override val itemType: Int,
    var conditionList: List<SearchConditionBean>? = null,
    var film: List<SearchConditionFilm>? = null
) : MultiItemEntity
