/*
 * Measures the combined size of the internal and external cache directories, formats it and posts
 * it to cacheSizeLiveData, deleting nothing. Exceptions are logged rather than rethrown.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.FileUtils

suspend fun getCacheSize(context: Context, model: SettingViewModel) {
    try {
        val internalCacheDir = context.cacheDir
        val externalCacheDir = context.externalCacheDir
        val cacheSize =
            FileUtils.getFolderSize(internalCacheDir) + FileUtils.getFolderSize(externalCacheDir)
        val formatSize = FileUtils.formatSize(cacheSize)
        LogUtils.logDebug("formatSize===$formatSize")
        // postValue lets this be called from a background thread.
        model.cacheSizeLiveData.postValue(formatSize)
    } catch (e: Exception) {
        LogUtils.printError(e)
    }
}
