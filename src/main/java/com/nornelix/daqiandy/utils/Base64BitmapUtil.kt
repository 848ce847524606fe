package com.nornelix.daqiandy.utils

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object Base64BitmapUtil {

    /** The bitmap as a PNG in Base64 (no line breaks), or null without a bitmap. */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        bitmap ?: return null
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
