/*
 * Keeps teenager-mode state in its own MMKV instance named "Teenager", separate from the "Http"
 * store. Each stored value goes through a save and get pair on one fixed key. The day flag,
 * password and usage time can also be cleared by removing their keys rather than overwriting them.
 */
package com.nornelix.base.config

import com.tencent.mmkv.MMKV

import jd.KvStore

object TeenagerUtil {

    private val kv = MMKV.mmkvWithID("Teenager")

    private const val TEENAGER_SETTING = "teenager_setting"
    private const val TEENAGER_DATE = "teenager_date"
    private const val TEENAGER_FIRST = "teenager_first"
    private const val TEENAGER_PWD = "teenager_pwd"
    private const val TEENAGER_APP_USE_TIME = "teenager_app_user_time"

    fun setTeenagerModel(isSettings: Boolean) {
        KvStore.saveBoolean(kv, TEENAGER_SETTING, isSettings)
    }

    fun getTeenagerModel(): Boolean {
        return KvStore.getBoolean(kv, TEENAGER_SETTING, false)
    }

    fun saveTeenagerDate(date: Long) {
        KvStore.saveLong(kv, TEENAGER_DATE, date)
    }

    fun getTeenagerDate(): Long {
        return KvStore.getLong(kv, TEENAGER_DATE, 0)
    }

    fun saveDayFirst(save: Boolean) {
        KvStore.saveBoolean(kv, TEENAGER_FIRST, save)
    }

    fun getDayFirst(): Boolean {
        return KvStore.getBoolean(kv, TEENAGER_FIRST, false)
    }

    fun deleteDayFirst() {
        KvStore.remove(kv, TEENAGER_FIRST)
    }

    fun savePwd(pwd: String) {
        KvStore.saveString(kv, TEENAGER_PWD, pwd)
    }

    fun getPwd(): String? {
        // Uses getStringOrNull, while every other getter in this object passes an explicit
        // default.
        return KvStore.getStringOrNull(kv, TEENAGER_PWD)
    }

    fun deletePwd() {
        KvStore.remove(kv, TEENAGER_PWD)
    }


    /** 存一个使用时间戳 */
    fun saveUserAppTime(time: Long) {
        KvStore.saveLong(kv, TEENAGER_APP_USE_TIME, time)
    }

    /**
     * Passes 0 as the default value, matching getTeenagerDate.
     */
    fun getUserAppTime(): Long {
        return KvStore.getLong(kv, TEENAGER_APP_USE_TIME, 0)
    }

    fun deleteUserAppTime() {
        KvStore.remove(kv, TEENAGER_APP_USE_TIME)
    }

}
