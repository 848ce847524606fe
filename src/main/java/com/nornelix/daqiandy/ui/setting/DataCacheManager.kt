/*
 * Adds the sizes of the internal and external cache folders into one formatted string, and deletes
 * both folders through FileUtils when asked.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import com.nornelix.base.utils.FileUtils

/**
 * The app's cache: the internal and the external cache directory.
 */
object DataCacheManager {

    fun getTotalCacheSize(context: Context): String =
        FileUtils.formatSize(FileUtils.getFolderSize(context.cacheDir) + FileUtils.getFolderSize(context.externalCacheDir))

    fun clearAllCache(context: Context) {
        FileUtils.deleteFile(context.cacheDir.absolutePath)
        FileUtils.deleteFile(context.externalCacheDir?.absolutePath)
    }
}
