/*
 * Push message fields are mutable and all default to null, so an instance can be created empty and
 * filled later.
 */
package com.nornelix.daqiandy.bean

data class PushBean(
    var _ALIYUN_NOTIFICATION_ID_: String?=null,
    var _ALIYUN_NOTIFICATION_MSG_ID_: String?=null,
    var id: String?=null,
    var redirectCategory: String?=null,
    var androidLink: String?=null,
    var linkTargetId: String?=null,
    var extParamStr: String?=null
)
