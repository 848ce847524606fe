package com.nornelix.base.utils

import android.util.Log

/**
 * App-wide logging to logcat under one tag. The many entry points are the names the code base
 * calls; they differ only in level and tag.
 */
object LogUtils {
    private const val TAG = "Daqiandy"

    fun log(msg: Any?) = d(TAG, msg)
    fun log(tag: String, msg: Any?) = d(tag, msg)
    fun logTag(tag: String, msg: Any?) = d(tag, msg)
    fun logWithTag(tag: String, msg: Any?) = d(tag, msg)
    fun logDebug(msg: Any?) = d(TAG, msg)
    fun logDebug(tag: String, msg: Any?) = d(tag, msg)
    fun debug(msg: Any?) = d(TAG, msg)
    fun print(msg: Any?) = d(TAG, msg)
    fun logLine(msg: Any?) = d(TAG, msg)
    fun logJson(msg: Any?) = d(TAG, msg)
    fun logMessage(msg: Any?) = d(TAG, msg)
    fun logEvent(msg: Any?) = d("$TAG-event", msg)
    fun event(msg: Any?) = d("$TAG-event", msg)
    fun logAds(msg: Any?) = d("$TAG-ads", msg)
    fun logDownload(msg: Any?) = d("$TAG-download", msg)

    fun verbose(msg: Any?) {
        Log.v(TAG, msg.toString())
    }

    fun trace(msg: Any?) {
        Log.v(TAG, msg.toString())
    }

    fun info(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    fun logInfo(msg: Any?) = info(msg)

    fun warn(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    fun logWarning(msg: Any?) = warn(msg)

    fun error(msg: Any?) {
        if (msg is Throwable) Log.e(TAG, msg.message, msg) else Log.e(TAG, msg.toString())
    }

    fun logError(msg: Any?) = error(msg)

    fun logException(e: Throwable) {
        Log.e(TAG, e.message, e)
    }

    fun printError(e: Throwable) = logException(e)

    private fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }
}
