package com.nornelix.daqiandy.requestBody

/**
 * clientType comes last and has a default, so positional callers supply only the four strings.
 */
data class UserRoleBody(
    //渠道
    var channel: String,
    //唯一标识
    var deviceId: String,
    //包名
    var packageName: String,
    //版本
    var version: String,
    //客户端类型
    var clientType: Int = 1
)
