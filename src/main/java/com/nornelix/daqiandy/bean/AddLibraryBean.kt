package com.nornelix.daqiandy.bean

/**
 * 片库添加状态，ids 为批量操作的影片
 */
data class AddLibraryBean(
    var id: Long? = null,
    var addLibrary: Boolean = false,
    var ids: List<Long>? = null
)
