package com.nornelix.daqiandy.requestBody

//查看个人中心粉丝list请求
data class PersonalFansBody(var uid: String, var page: Int, var size: Int = 10)
