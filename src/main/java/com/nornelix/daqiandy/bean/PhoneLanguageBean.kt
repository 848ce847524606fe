package com.nornelix.daqiandy.bean

/**
 * 语音验证码的语言
 */
data class PhoneLanguageBean(
    var name: String? = null,
    var value: String = ""
)
