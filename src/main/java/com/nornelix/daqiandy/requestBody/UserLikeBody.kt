/*
 * Request data carrying a package name; clientType defaults to 1.
 */
package com.nornelix.daqiandy.requestBody

data class UserLikeBody(
    //客户端类型
    var clientType: Int = 1,
    //包名
    var packageName: String
)
