/*
 * Reads metadata from a local video file with `MediaMetadataRetriever`. A missing file is logged
 * and gives null, and the retriever is released in `finally` even when `setDataSource` throws.
 */
package com.nornelix.base.utils

import android.media.MediaMetadataRetriever

import java.io.File

object LocalVideoUtil {


    /**
     * 获取视频创建时间
     *
     * @param videoFile 视频文件
     */
    fun getVideoDate(videoFile: File): Long? {
        if (!videoFile.exists()) {
            LogUtils.logMessage("视频文件不存在")
            return null
        }
        val mRetriever = MediaMetadataRetriever()
        try {
            mRetriever.setDataSource(videoFile.absolutePath)
            // Null when the key is absent or its value is not a plain integer.
            return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)?.toLongOrNull()
        } finally {
            mRetriever.release()
        }
    }


    /**
     * 获取视频总时长
     *
     * @param videoFile 视频文件
     */
    fun getVideoTotalTime(videoFile: File): Long? {
        if (!videoFile.exists()) {
            LogUtils.logMessage("视频文件不存在")
            return null
        }
        val mRetriever = MediaMetadataRetriever()
        try {
            mRetriever.setDataSource(videoFile.absolutePath)
            // Duration is reported in milliseconds; a non-numeric value gives null.
            return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            mRetriever.release()
        }
    }

}
