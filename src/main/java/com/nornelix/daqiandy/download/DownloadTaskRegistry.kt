package com.nornelix.daqiandy.download

import com.arialyy.aria.core.download.M3U8Entity
import com.arialyy.aria.core.processor.ITsMergeHandler
import com.nornelix.base.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * What the download screens need to know about running m3u8 tasks: the Aria ids of those whose ts
 * parts are being merged (DownloadService's set), which must not be stopped.
 */
object DownloadTaskRegistry {
    var mergerTsTaskSet: MutableSet<Long>? = null

    /**
     * Joins the downloaded ts parts into the task's file. While it runs the task's id is in
     * mergerTsTaskSet; DownloadService takes it out when the task completes.
     */
    class M3u8MergeHandler : ITsMergeHandler {
        var mergerTsTaskSet: MutableSet<Long>? = null
        var m3u8TaskId: Long = -1

        override fun merge(m3u8Entity: M3U8Entity?, partPath: List<String>?): Boolean {
            val target = m3u8Entity?.filePath ?: return false
            val parts = partPath ?: return false
            mergerTsTaskSet?.add(m3u8TaskId)
            return try {
                FileOutputStream(target).use { out ->
                    parts.forEach { part -> File(part).inputStream().use { it.copyTo(out) } }
                }
                true
            } catch (e: IOException) {
                LogUtils.e(e)
                mergerTsTaskSet?.remove(m3u8TaskId)
                false
            }
        }
    }
}
