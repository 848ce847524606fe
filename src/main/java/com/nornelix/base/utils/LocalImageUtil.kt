/*
 * Loads an image from a path or URI string through Glide as a Bitmap, blocking until it finishes;
 * any failure, including a null context, is printed and gives null.
 */
package com.nornelix.base.utils

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.Glide

object LocalImageUtil {

    fun openImage(context: Context?, path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // The 90×120 dp target becomes pixels by density, e.g. 270×360 at density 3.
            bitmap = Glide.with(context!!)
                .asBitmap()
                .load(path)
                .submit(
                    (90 * context.resources.displayMetrics.density).toInt(),
                    (120 * context.resources.displayMetrics.density).toInt()
                ).get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }
}
