/*
 * Persists HTTP-related app settings in an MMKV instance named "Http", where each getter and
 * setter pair reads or writes one fixed key through KvStore. Plain values such as the base URL,
 * security key, push token and flags sit beside whole objects like the module and language
 * settings. The stored time difference is shared state: saveDifferenceTime writes it and isExpire
 * adds it to every expiry check, so expiry results depend on it having been saved first.
 */
package com.nornelix.base.config

import com.nornelix.base.bean.AppModuleBean
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.utils.LogUtils
import com.tencent.mmkv.MMKV

import jd.KvStore

/**
 * Http缓存存储工具类
 */
object AndroidHttpConfig {

    /**
     * Opened once, when the object is first accessed, and shared by every method here.
     */
    private val kv = MMKV.mmkvWithID("Http")

    private const val BASE_URL = "BaseUrl"
    private const val SERVER_SECURITY_KEY = "server_security_key"
    private const val SERVER_DIFFERENCE_TIME = "server_difference_time"
    const val DIFFERENCE_TIME_KEY = "difference_time_key"
    private const val APP_ACTIVATION = "app_activation"
    private const val APP_USER_ROLE = "app_user_role"
    private const val APP_LANGUAGE_SETTING = "app_language_setting"
    private const val APP_MODULE_SETTING = "app_module_setting"
    private const val APP_FIREBASE_TOKEN = "app_firebase_token"
    private const val APP_RECOMMEND_MUTE = "app_recommend_mute" // 是否采用静音播放


    /**
     * Null or non-positive expiry times never count as expired. Otherwise the current clock plus
     * the stored offset plus a 10-second margin is compared against expireTime. For example, with
     * now 1,000,000 ms, offset 5,000 and expireTime 1,014,000, the sum is 1,015,000, which is at
     * least 1,014,000, so the check reports expiry 10 s early.
     */
    fun isExpire(expireTime: Long?): Boolean {
        if (expireTime == null) return false
        if (expireTime <= 0) return false
        return System.currentTimeMillis() + getDifferenceTime() + 10 * 1000 >= expireTime
    }

    fun getFireBaseToken(): String? {
        return KvStore.getStringOrNull(kv, APP_FIREBASE_TOKEN)

    }

    fun saveFireBaseToken(token: String) {
        KvStore.saveString(kv, APP_FIREBASE_TOKEN, token)
    }


    /** 存储服务器的最新配置模块 */
    fun saveAppModuleSetting(module: AppModuleBean) {
        KvStore.saveObject(kv, APP_MODULE_SETTING, module)
    }

    /** 获取服务器配置的模块 */
    fun getAppModuleSetting(): AppModuleBean? {
        return KvStore.getObject(kv, APP_MODULE_SETTING, AppModuleBean::class.java)
    }

    /** 存储服务器的语言配置 */
    fun saveAppLanguageSetting(languageBean: LanguageBean) {
        KvStore.saveObject(kv, APP_LANGUAGE_SETTING, languageBean)
    }

    /** 获取服务器配置的语言 */
    fun getAppLanguageSetting(): LanguageBean? {
        return KvStore.getObject(kv, APP_LANGUAGE_SETTING, LanguageBean::class.java)
    }

    fun getBaseUrl(): String {
        return KvStore.getString(kv, BASE_URL, "")
    }

    fun saveBaseUrl(baseUrl: String?) {
        KvStore.saveString(kv, BASE_URL, baseUrl)
    }


    fun saveSecurityKey(key: String) {
        KvStore.saveString(kv, SERVER_SECURITY_KEY, key)
    }

    fun getSecurityKey(): String? {
        return KvStore.getString(kv, SERVER_SECURITY_KEY, "")
    }

    fun saveDifferenceTime(time: Long?) {
        // A null argument throws NullPointerException through the !! operator, so callers must
        // pass a value.
        KvStore.saveLong(kv, SERVER_DIFFERENCE_TIME, time!!)
    }

    fun deleteDifferenceTime() {
        KvStore.remove(kv, SERVER_DIFFERENCE_TIME)
    }

    fun getDifferenceTime(): Long {
        return KvStore.getLong(kv, SERVER_DIFFERENCE_TIME, 0)
    }


    fun saveActivation(activation: Boolean) {
        KvStore.saveBoolean(kv, APP_ACTIVATION, activation)
    }


    fun getActivation(): Boolean {
        return KvStore.getBoolean(kv, APP_ACTIVATION, false)
    }

    /** 记录用户选择的角色 */
    fun saveUserRole(role: Boolean) {
        LogUtils.log("域名相应log  保存用户角色${role}")
        KvStore.saveBoolean(kv, APP_USER_ROLE, role)
    }

    /** 获取用户角色 */
    fun getUserRole(): Boolean {
        // Passes true as the default value, unlike getActivation, which passes false.
        return KvStore.getBoolean(kv, APP_USER_ROLE, true)
    }


    fun getRecommendMute(): Boolean {
        return KvStore.getBoolean(kv, APP_RECOMMEND_MUTE, true)
    }

    fun saveRecommendMute(mute: Boolean) {
        KvStore.saveBoolean(kv, APP_RECOMMEND_MUTE, mute)
    }


}
