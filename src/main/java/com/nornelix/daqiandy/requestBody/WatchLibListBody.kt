/*
 * Page request: page 1 and 10 items per page by default.
 */
package com.nornelix.daqiandy.requestBody

data class WatchLibListBody(
    //页数
    var page: Int = 1,
    //每页条数
    var size: Int = 10,
    //客户端类型
    var clientType: Int = 1
)
