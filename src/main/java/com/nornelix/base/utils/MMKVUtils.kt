/*
 * Opens MMKV stores in single-process mode with one crypt key. The default store holds the current
 * user id under `CURRENT_USER_KEY`, and `userMMKV` opens the store named by that id.
 */
package com.nornelix.base.utils

import android.text.TextUtils

import com.tencent.mmkv.MMKV

object MMKVUtils {
    private const val CRYPT_KEY="YOUR_CRYPT_KEY"


    const val CURRENT_USER_KEY = "current_user_key"


    /**
     * 获取用户单独的缓存
     */
    fun userMMKV():MMKV{
        val uid: String? = defaultMMKV().decodeString(CURRENT_USER_KEY)
        // A null or empty id falls back to the shared default store.
        if(TextUtils.isEmpty(uid)){
            return defaultMMKV()
        }
        return MMKV.mmkvWithID(uid, MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
    }



    fun defaultMMKV():MMKV{
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
    }

}
