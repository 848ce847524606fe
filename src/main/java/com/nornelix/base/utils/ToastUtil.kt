/*
 * Shows short toasts from any thread: every public entry point funnels into post, which differs
 * between them only by the center flag. show, showToast and showWithoutMediaVisibilityLimit all
 * pass false and behave the same.
 */
package com.nornelix.base.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast

/**
 * Toasts from any thread; they are shown on the main thread with the application context.
 */
object ToastUtil {
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun show(context: Context, msg: String) = post(context, msg, false)

    fun showToast(context: Context, msg: String) = post(context, msg, false)

    fun showWithoutMediaVisibilityLimit(context: Context, msg: String) = post(context, msg, false)

    fun showCenter(context: Context, msg: String) = post(context, msg, true)

    private fun post(context: Context, msg: String, center: Boolean) {
        // Falls back to the given context itself when applicationContext is null.
        val app = context.applicationContext ?: context
        val show = Runnable {
            val toast = Toast.makeText(app, msg, Toast.LENGTH_SHORT)
            // Center gravity with zero offsets; without it the system's default placement is kept.
            if (center) toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        // On the main thread the toast shows at once; from any other thread it is queued and
        // appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else mainHandler.post(show)
    }
}
