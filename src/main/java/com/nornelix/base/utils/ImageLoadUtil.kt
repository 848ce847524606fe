/*
 * Builds Glide requests that load network, local, video-frame and resource images into ImageView
 * targets. Network loaders with a positive scaleWithImage first rewrite the address through
 * createScaleUrl, which appends an OSS resize query unless the shared isSizeAddress switch is off.
 * The rewritten address becomes the main request, and the untouched address is loaded as its
 * thumbnail request. Each loader adds a placeholder, an error image and a crop, circle or corner
 * transform that matches its shape.
 */
package com.nornelix.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

object ImageLoadUtil {
    /**
     * 是否开启尺寸地址，默认开启
     */
    var isSizeAddress = true

    /**
     * 向url追加查询参数，返回新的url地址
     */
    private fun addParamsToUrl(url: String, queryMap: Map<String, Any>? = null): String {
        // A null map leaves the address as it was parsed; each value is stringified, so a null
        // value is appended as "null", and the builder encodes it.
        val builder: Uri.Builder = Uri.parse(url).buildUpon()
        if (queryMap != null) {
            val keys = queryMap.keys
            for (key in keys) {
                builder.appendQueryParameter(key, queryMap[key].toString())
            }
        }
        return builder.toString()
    }

    /**
     * 根据屏幕密度为图片地址追加OSS缩放参数；宽度为375时按屏幕宽度（最大16384）缩放
     */
    fun createScaleUrl(
        context: Context,
        url: String,
        scaleWithImage: Int = 0
    ): String {
        var scaleUrl = url
        return if (isSizeAddress.not()) {
            scaleUrl
        } else {
            // Width is scaleWithImage times density, halved with integer division: 100 at density
            // 3.0 gives 300, then w_150, so the query becomes image/resize,w_150,m_lfit.
            scaleUrl = addParamsToUrl(url, mapOf(Pair("x-oss-process", "image/resize,w_${(scaleWithImage * context.resources.displayMetrics.density).toInt().div(2)},m_lfit")))
            // 375 replaces the density-based width with the real screen width in pixels, for
            // example w_1080 on a 1080-pixel screen.
            if (scaleWithImage == 375) {
                val w = if (context.resources.displayMetrics.widthPixels > 16384) {
                    16384
                } else {
                    context.resources.displayMetrics.widthPixels
                }
                // Built from the original url again rather than from scaleUrl, so the
                // density-based parameter is dropped and not duplicated.
                scaleUrl = addParamsToUrl(url, mapOf(Pair("x-oss-process", "image/resize,w_$w,m_lfit")))
            }
            LogUtils.log("scaleUrl===222==$url")
            LogUtils.log("scaleUrl==$scaleUrl")
            scaleUrl
        }

    }


    /**
     *  加载本地Bitmap
     */
    fun loadBitmap(context: Context, bitmap: Bitmap, imageView: ImageView, resourceId: Int) {
        // The same resource serves as both the placeholder and the error image.
        Glide.with(context)
            .load(bitmap)
            .placeholder(resourceId)
            .error(resourceId)
            .into(imageView)
    }


    /**
     * 展示图片
     */
    fun loadCommonImageNet(context: Context, url: String?, imageView: ImageView, @DrawableRes resourceId: Int? = null, scaleWithImage: Int = 0) {
        // A zero or negative scaleWithImage skips URL rewriting and loads the address unchanged.
        if (scaleWithImage > 0) {
            // A null url becomes an empty string for the scaled request, while the thumbnail still
            // receives the null url.
            val scaleUrl = createScaleUrl(context, url ?: "", scaleWithImage)
            Glide.with(context)
                .load(scaleUrl)
                .apply {
                    if (resourceId != null) {
                        placeholder(resourceId)
                    }
                }.thumbnail(
                    Glide.with(context)
                        .load(url)
                        .apply {
                            if (resourceId != null) {
                                placeholder(resourceId)
                            }
                        }
                )
                .apply(RequestOptions().transform(CenterCrop()))
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .apply {
                    if (resourceId != null) {
                        placeholder(resourceId)
                    }
                }
                .thumbnail(Glide.with(context).load(url).load(resourceId))
                .apply(RequestOptions().transform(CenterCrop()))
                .into(imageView)
        }

    }

    /**
     * 展示圆形图片
     */
    fun loadCircleImageNet(context: Context, url: String?, imageView: ImageView, @DrawableRes resourceId: Int? = null, scaleWithImage: Int = 0) {
        // Same split as loadCommonImageNet, but only the scaled branch adds a thumbnail request.
        if (scaleWithImage > 0) {
            val scaleUrl = createScaleUrl(context, url ?: "", scaleWithImage)
            Glide.with(context)
                .load(scaleUrl)
                .apply {
                    if (resourceId != null) {
                        placeholder(resourceId)
                    }
                }
                .apply {
                    if (resourceId != null) {
                        // The error image is attached only to the thumbnail request, so it shows
                        // when the unscaled address fails.
                        thumbnail(Glide.with(context).load(url).error(resourceId).clone())
                    } else {
                        thumbnail(Glide.with(context).load(url))
                    }
                }
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .apply {
                    if (resourceId != null) {
                        placeholder(resourceId)
                    }
                }
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        }

    }

    /**
     * 展示圆角图片
     *
     * @param radius 圆角半径
     */
    fun loadRoundImageNet(
        context: Context,
        url: String,
        radius: Int,
        imageView: ImageView,
        resourceId: Int,
        scaleWithImage: Int = 0,
        isRadius: Boolean = false,
        leftTop: Boolean = false,
        rightTop: Boolean = false,
        leftBottom: Boolean = false,
        rightBottom: Boolean = false
    ) {
        // isRadius picks the per-corner transform with a density-scaled radius (8 at density 2.75
        // gives 22.0 px) and passes the raw radius otherwise.
        val transformation: Transformation<Bitmap> = if (isRadius) {
            RoundedCornersTransform(
                context,
                (radius * context.resources.displayMetrics.density).toInt().toFloat(),
                leftTop,
                rightTop,
                leftBottom,
                rightBottom
            )
        } else {
            RadiusCornersTransform(context, radius)
        }

        if (scaleWithImage > 0) {
            val scaleUrl = createScaleUrl(context, url, scaleWithImage)
            Glide.with(context)
                .load(scaleUrl)
                .placeholder(resourceId)
                .thumbnail(
                    Glide.with(context)
                        .load(url)
                        .error(resourceId)
                        .apply(RequestOptions().transforms(CenterCrop(), transformation))
                )
                .apply(RequestOptions().transforms(CenterCrop(), transformation))
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .placeholder(resourceId)
                .error(resourceId)
                .apply(RequestOptions().transforms(CenterCrop(), transformation))
                .into(imageView)
        }
    }

    /**
     * 展示圆角图片
     *
     * @param radius 圆角半径
     */
    fun loadRoundImageNet1(context: Context, url: String, radius: Int, imageView: ImageView, resourceId: Int, scaleWithImage: Int = 0) {
        // Same as the non-isRadius path of loadRoundImageNet, plus dontAnimate, so the image
        // appears without a transition.
        val transformation = RadiusCornersTransform(context, radius)
        if (scaleWithImage > 0) {
            val scaleUrl = createScaleUrl(context, url, scaleWithImage)
            Glide.with(context)
                .load(scaleUrl)
                .placeholder(resourceId)
                .thumbnail(
                    Glide.with(context)
                        .load(url)
                        .error(resourceId)
                        .apply(RequestOptions().transforms(CenterCrop(), transformation))
                )
                .apply(RequestOptions().transforms(CenterCrop(), transformation))
                .dontAnimate()
                .into(imageView)
        } else {
            Glide.with(context)
                .load(url)
                .placeholder(resourceId)
                .error(resourceId)
                .apply(RequestOptions().transforms(CenterCrop(), transformation))
                .dontAnimate()
                .into(imageView)
        }
    }

    /**
     * 获取视频的第一帧
     */
    fun loadVideoFirstImage(context: Context, url: String, imageView: ImageView, resourceId: Int) {
        // These options are set on this request only, so later loads through the same manager
        // are not affected. frame(0) takes the frame at time zero.
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .frame(0)
                    .centerCrop()
            )
            .placeholder(resourceId)
            .error(resourceId)
            .into(imageView)
    }

    /**
     * 加载本地资源图片
     */
    fun loadResImage(context: Context, resId: Int, imageView: ImageView) {
        // No placeholder or transform; the resource is drawn as decoded.
        Glide.with(context)
            .load(resId)
            .into(imageView)
    }
}
