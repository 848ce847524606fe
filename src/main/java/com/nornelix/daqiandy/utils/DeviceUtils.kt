package com.nornelix.daqiandy.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.nornelix.base.utils.LogUtils

object DeviceUtils {

    const val LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE

    fun getOrientation(context: Context): Int = context.resources.configuration.orientation

    /** False without a context. */
    fun isLand(context: Context?): Boolean =
        context != null && getOrientation(context) == LANDSCAPE

    /** Opens url in the browser the user has set; a blank url or no browser does nothing. */
    fun openSystemBrowser(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            LogUtils.e(e)
        }
    }
}
