/*
 * A Glide bitmap transformation that converts the radius to pixels once and rounds with Glide's
 * helper; equality, hash and disk cache key all depend on that pixel radius, so equal radii share
 * cached results.
 */
package com.nornelix.base.utils

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Rounds all four corners by radius dp.
 */
class RadiusCornersTransform(context: Context, radius: Int) : BitmapTransformation() {
    /**
     * Truncated, not rounded: radius 3 at density 2.625 gives 7 px.
     */
    private val radiusPx = (radius * context.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radiusPx)

    override fun equals(other: Any?): Boolean = other is RadiusCornersTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx

    /**
     * Matches equals: transforms with the same pixel radius write the same bytes and share cached
     * output.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID$radiusPx".toByteArray())
    }

    private companion object {
        const val ID = "com.nornelix.base.utils.RadiusCornersTransform"
    }
}
