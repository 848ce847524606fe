/*
 * Starts an APK download through ApkDownloadManager with SD caching and progress and result
 * notifications, then passes the finished file to ApkInstaller. Only completion and errors lead to
 * any action; the start, progress and cancel callbacks do nothing.
 */
package com.nornelix.daqiandy.utils

import android.content.Context
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import config.ApkDownloadConfig
import installer.ApkConstants
import installer.ApkInstaller
import listener.DownloadCallback
import manager.ApkDownloadManager
import java.io.File

object AppUpdateUtil {

    /**
     * Downloads the new version from [url] with a notification showing progress, and opens the
     * installer once it is in.
     */
    fun update(context: Context, url: String?) {
        // Keeps the application context so the callback, which runs after the download finishes,
        // holds no reference to the caller, such as an activity.
        val appContext = context.applicationContext
        val config = ApkDownloadConfig()
            .setUseSdCache(true)
            .setShowProgressNotification(true)
            .setShowResultNotification(true)
            .setDownloadCallback(object : DownloadCallback {
                override fun start() {}

                override fun downloading(max: Int, progress: Int) {}

                override fun done(apk: File) {
                    ApkInstaller.installApk(appContext, ApkConstants.AUTHORITY, apk)
                }

                override fun cancel() {}

                override fun error(e: Exception) {
                    // A failed download is only logged; this code shows the user nothing.
                    LogUtils.d("AppUpdateUtil download failed: ${e.message}")
                }
            })
        ApkDownloadManager.getInstance(appContext)
            .setApkName("daqiandy.apk")
            .setApkUrl(url)
            .setSmallIcon(R.mipmap.img)
            .setConfig(config)
            .download()
    }
}
