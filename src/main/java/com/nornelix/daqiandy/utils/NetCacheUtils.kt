package com.nornelix.daqiandy.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.NetCacheEntity

/**
 * Last answers of some requests, kept as JSON in the NetCacheEntity table under a key made of the
 * path and its query, so a screen can show them before the network answers.
 */
object NetCacheUtils {

    private val dao by lazy { AppDatabase.getInstance(DqApplication.getInstance()).netCacheDao() }
    private val gson = Gson()

    fun save(key: String, data: Any?) {
        if (data == null) delete(key) else dao.save(NetCacheEntity(key, System.currentTimeMillis(), gson.toJson(data)))
    }

    fun <T> query(key: String, type: Class<T>): T? = fromJson(key) { gson.fromJson(it, type) }

    fun <T> queryList(key: String, type: Class<T>): MutableList<T>? =
        fromJson(key) { gson.fromJson(it, TypeToken.getParameterized(MutableList::class.java, type).type) }

    fun delete(key: String) {
        dao.delete(key)
    }

    private fun <T> fromJson(key: String, parse: (String) -> T?): T? {
        val json = dao.query(key)?.value ?: return null
        return try {
            parse(json)
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
    }
}
