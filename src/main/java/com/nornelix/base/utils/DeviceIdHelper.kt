package com.nornelix.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceIdHelper {

    /** The device's ANDROID_ID, or null without a context. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context?): String? {
        context ?: return null
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
