/*
 * Carries a user's profile, login token and membership info as one data class, so its generated
 * equality, hashing and copy cover every constructor field.
 */
package com.nornelix.base.bean

data class User(
    var gender: Int = 0,
    val isAdmin: Boolean,
    var level: Int,
    var nickname: String,
    val signature: String,
    var status: Int,
    var token: String,
    val uid: Long,
    var userImg: String?,
    var fansCount: Int?,
    var followedCount: Int?,
    var mobile: String?,
    var isRegister: Int?,
    var userInfoIsInitialized: Int?,
    var email: String?,
    var age: Int?,
    var vipInfos: VipInfo?,
    var registerTime: String?,
    var loginPlatform: Int = 0
)
