package com.nornelix.daqiandy.utils

import android.content.Context
import com.nornelix.base.utils.AppUtils

/**
 * Which market this build was made for, read from its channel (the UMENG_CHANNEL meta-data).
 */
object AFUtils {

    /** Builds for Brazil show sports tags in place of film languages. */
    fun isBrazil(context: Context): Boolean =
        AppUtils.getChannel(context).contains("brazil", ignoreCase = true)

    /** Builds for India that are not published on Google Play. */
    fun isUnGoogleIndia(context: Context): Boolean = AppUtils.getChannel(context).let {
        it.contains("india", ignoreCase = true) && !it.contains("google", ignoreCase = true)
    }
}
