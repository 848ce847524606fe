/*
 * Phone number, area code and language; type defaults to 2, validate to null.
 */
package com.nornelix.daqiandy.requestBody

data class VoicePhoneCodeBody(
    var language:String,
    //电话号码
    var mobile: String,
    //国际电话区号
    var mobileArea: String,
    //包名
    var packageName: String,
    //类型，默认2
    var type: Int = 2,
    var validate: String? = null
)
