/*
 * Holds a video url, preview flag, video list, subtitles and an expiry time.
 */
package com.nornelix.daqiandy.bean

import com.nornelix.base.config.AndroidHttpConfig

data class VideoBean(
    val expireTime: Long?,
    val videoUrl:String?,
    val isPreview:Boolean?,
    val videos: MutableList<MovieResult.VideoBean>?,
    val subtitles: MutableList<MovieResult.Subtitle>?
) {
    /**
     * Passes expireTime to AndroidHttpConfig.isExpire even when it is null.
     */
    fun isExpire():Boolean{
        return AndroidHttpConfig.isExpire(expireTime)
    }
}
