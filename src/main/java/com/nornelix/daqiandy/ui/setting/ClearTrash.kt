/*
 * Clears the settings screen's cache by passing the internal and external cache directory paths to
 * FileUtils.deleteFile. It then sums both folders' sizes and posts the formatted total to
 * cacheSizeLiveData. Any exception is logged and swallowed.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.FileUtils

suspend fun SettingActivity.clearTrash(model: SettingViewModel) {
    try {
        val internalCacheDir = cacheDir
        val externalCacheDir = externalCacheDir
        FileUtils.deleteFile(internalCacheDir.absolutePath)
        FileUtils.deleteFile(externalCacheDir?.absolutePath)
        // The size is measured after deletion, so the posted value shows what remains.
        val cacheSize =
            FileUtils.getFolderSize(internalCacheDir) + FileUtils.getFolderSize(externalCacheDir)
        val formatSize = FileUtils.formatSize(cacheSize)
        model.cacheSizeLiveData.postValue(formatSize)
    } catch (e: Exception) {
        LogUtils.printError(e)
    }
}
