package com.nornelix.daqiandy.bean

/**
 * 一条系统消息；extendData 为 JSON
 */
data class MessageInfo(
    var id: Long? = null,
    var category: Int? = null,
    var redirectCategory: Int? = null,
    var title: String? = null,
    var content: String? = null,
    var images: List<String>? = null,
    var extendData: String? = null,
    var createdTime: Long? = null,
    var androidLink: String? = null,
    var linkTargetId: Long? = null,
    var extParamStr: String? = null
)
