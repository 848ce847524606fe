package com.nornelix.daqiandy.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.nornelix.daqiandy.room.entity.FilmEntity

/**
 * 下载列表项：0、1 影片，2、3 剧集，4 剧集合并行；合并行的 totalSiz 为集数，localTotalSiz 为已下载大小
 */
data class MultipleDownloadItem(
    override var itemType: Int,
    var filmEntity: FilmEntity? = null,
    var totalSiz: Int = 0,
    var localTotalSiz: Long = 0,
    var episodeItemLanguage: String? = null,
    var selectState: Boolean = false
) : MultiItemEntity
