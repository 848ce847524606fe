/*
 * Every call takes the MMKV instance to use. The get/put and read/save names are pairs over the
 * same calls, and a missing key gives the caller's default, false or null.
 */
package jd

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * Typed values in an MMKV store. Objects are kept as JSON; one that no longer parses reads as null.
 */
object KvStore {
    private val gson = Gson()

    fun getBoolean(kv: MMKV, key: String, defaultValue: Boolean): Boolean = kv.decodeBool(key, defaultValue)

    /**
     * This is the same as getBoolean with false as the default.
     */
    fun readBoolean(kv: MMKV, key: String): Boolean = kv.decodeBool(key, false)

    fun putBoolean(kv: MMKV, key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun saveBoolean(kv: MMKV, key: String, value: Boolean) = putBoolean(kv, key, value)

    fun getInt(kv: MMKV, key: String, defaultValue: Int): Int = kv.decodeInt(key, defaultValue)

    fun putInt(kv: MMKV, key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getLong(kv: MMKV, key: String, defaultValue: Long): Long = kv.decodeLong(key, defaultValue)

    fun putLong(kv: MMKV, key: String, value: Long) {
        kv.encode(key, value)
    }

    fun saveLong(kv: MMKV, key: String, value: Long) = putLong(kv, key, value)

    /**
     * decodeString returns null for a missing key, which becomes the default.
     */
    fun getString(kv: MMKV, key: String, defaultValue: String): String = kv.decodeString(key) ?: defaultValue

    fun getStringOrNull(kv: MMKV, key: String): String? = kv.decodeString(key)

    /** A null value removes the key. */
    fun saveString(kv: MMKV, key: String, value: String?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, value)
    }

    fun <T> getObject(kv: MMKV, key: String, type: Class<T>): T? {
        val json = kv.decodeString(key) ?: return null
        return try {
            // Gson's parse failures are RuntimeExceptions, so a stored value that no longer
            // matches type reads as null and stays in the store.
            gson.fromJson(json, type)
        } catch (e: RuntimeException) {
            null
        }
    }

    /** A null value removes the key. */
    fun putObject(kv: MMKV, key: String, value: Any?) {
        if (value == null) kv.removeValueForKey(key) else kv.encode(key, gson.toJson(value))
    }

    fun saveObject(kv: MMKV, key: String, value: Any?) = putObject(kv, key, value)

    fun remove(kv: MMKV, key: String) {
        kv.removeValueForKey(key)
    }
}
