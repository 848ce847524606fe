/*
 * Connection address, port, credentials and client id, plus a mute expiry; none may be null.
 */
package com.nornelix.daqiandy.bean

data class ImInfoBean(
    var clientId: String,
    var ip: String,
    var muteExpireTime: String, //禁言过期时间
    var password: String,
    var port: Int,
    var userName: String
)
