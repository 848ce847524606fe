/*
 * Names the subtitles key and builds the app-specific external folder path for downloaded films.
 */
package com.nornelix.daqiandy.constants

import android.content.Context

object DownloadConstant {
    const val SUBTITLES = "subtitles"

    fun getDownloadPath(context: Context): String {
        return context.getExternalFilesDir("")?.absolutePath + "/film/"
    }
}
