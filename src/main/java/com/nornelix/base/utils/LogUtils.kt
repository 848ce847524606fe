package com.nornelix.base.utils

import android.util.Log

/**
 * App-wide logging to logcat under one tag: v, d, i, w and e log at their level; the other names the
 * code base calls go through them and differ only in level and tag.
 */
object LogUtils {
    private const val TAG = "Daqiandy"

    @JvmStatic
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

    fun verbose(msg: Any?) = v(msg)
    fun trace(msg: Any?) = v(msg)
    fun info(msg: Any?) = i(msg)
    fun logInfo(msg: Any?) = i(msg)
    fun warn(msg: Any?) = w(msg)
    fun logWarning(msg: Any?) = w(msg)
    fun error(msg: Any?) = e(msg)
    fun logError(msg: Any?) = e(msg)
    fun logException(e: Throwable) = this.e(e)
    fun printError(e: Throwable) = this.e(e)

    fun v(msg: Any?) {
        Log.v(TAG, msg.toString())
    }

    fun d(msg: Any?) = d(TAG, msg)

    fun d(tag: String, msg: Any?) {
        Log.d(tag, msg.toString())
    }

    fun i(msg: Any?) {
        Log.i(TAG, msg.toString())
    }

    fun w(msg: Any?) {
        Log.w(TAG, msg.toString())
    }

    fun e(msg: Any?) {
        if (msg is Throwable) Log.e(TAG, msg.message, msg) else Log.e(TAG, msg.toString())
    }
}
