package com.nornelix.daqiandy.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornelix.base.utils.LogUtils
import com.tencent.mmkv.MMKV
import jd.KvStore

/**
 * Last answers of some requests, kept as JSON under a key made of the path and its query, so a
 * screen can show them before the network answers.
 */
object NetCacheUtils {

    private val kv by lazy { MMKV.mmkvWithID("NetCache") }
    private val gson = Gson()

    fun save(key: String, data: Any?) {
        if (data == null) delete(key) else KvStore.saveObject(kv, key, data)
    }

    fun <T> query(key: String, type: Class<T>): T? = KvStore.getObject(kv, key, type)

    fun <T> queryList(key: String, type: Class<T>): MutableList<T>? {
        val json = KvStore.getStringOrNull(kv, key) ?: return null
        return try {
            gson.fromJson(json, TypeToken.getParameterized(MutableList::class.java, type).type)
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
    }

    fun delete(key: String) {
        KvStore.remove(kv, key)
    }
}
