package com.nornelix.daqiandy.requestBody

//推送单个app请求
data class PushOneMessageBody(var packageName: String, var clientType: Int = 1)
