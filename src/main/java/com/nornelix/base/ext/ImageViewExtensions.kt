/*
 * ImageView helpers that pass resource, bitmap, URL, circular, rounded and video-first-image loads
 * to ImageLoadUtil with the view as the target, and fill in placeholder defaults such as
 * app_img_empty. Only loadResImage and loadCommonNet first skip the load when the context is an
 * Activity that is finishing or destroyed. The other helpers pass straight through without that
 * check.
 */
package com.nornelix.base.ext

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.nornelix.base.R
import com.nornelix.base.utils.ImageLoadUtil

fun ImageView.loadResImage(context: Context, resId: Int) {
    // Returning early avoids starting a load for an Activity that is being torn down; any Context
    // that is not an Activity always goes on to load.
    if (context is Activity && (context.isDestroyed || context.isFinishing)) {
        return
    }
    ImageLoadUtil.loadResImage(context, resId, this)
}

fun ImageView.loadBitmap(
    context: Context,
    bitmap: Bitmap,
    resourceId: Int = R.drawable.app_img_empty
) = ImageLoadUtil.loadBitmap(context, bitmap, this, resourceId)

fun ImageView.loadCircleImageNet(
    context: Context, url: String?, @DrawableRes resourceId: Int? = null, scaleWithImage: Int = 0
) = ImageLoadUtil.loadCircleImageNet(context, url, this, resourceId, scaleWithImage)

fun ImageView.loadCommonNet(
    context: Context, url: String?, @DrawableRes resourceId: Int? = R.drawable.app_img_empty, scaleWithImage: Int = 0
) {
    if (context is Activity && (context.isDestroyed || context.isFinishing)) {
        return
    }
    ImageLoadUtil.loadCommonImageNet(context, url, this, resourceId, scaleWithImage)
}

/**
 * Passes the radius and corner flags through unchanged; resId is a String passed as the image
 * source, while resourceId is the drawable used as the default.
 */
fun ImageView.loadRoundImageNet(
    context: Context,
    resId: String,
    radius: Int = 4,
    resourceId: Int = R.drawable.app_img_empty,
    scaleWithImage: Int = 0,
    isRadius: Boolean = false,
    leftTop: Boolean = false,
    rightTop: Boolean = false,
    leftBottom: Boolean = false,
    rightBottom: Boolean = false
) = ImageLoadUtil.loadRoundImageNet(
    context,
    resId,
    radius,
    this,
    resourceId,
    scaleWithImage,
    isRadius,
    leftTop,
    rightTop,
    leftBottom,
    rightBottom
)


fun ImageView.loadRoundImageNet1(
    context: Context,
    url: String,
    radius: Int = 4,
    resourceId: Int = R.drawable.app_img_empty,
    scaleWithImage: Int = 0,

    ) = ImageLoadUtil.loadRoundImageNet1(
    context,
    url,
    radius,
    this,
    resourceId,
    scaleWithImage,

    )

fun ImageView.loadVideoFirstImage(
    context: Context, url: String, resourceId: Int = R.drawable.app_img_empty
) = ImageLoadUtil.loadVideoFirstImage(context, url, this, resourceId)
