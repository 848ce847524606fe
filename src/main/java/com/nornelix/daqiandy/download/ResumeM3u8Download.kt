/*
 * Resumes an m3u8 download in Aria after a 100 ms delay. It reuses the task id stored on the film
 * entity and supplies a new URL and the given m3u8 options.
 */
package com.nornelix.daqiandy.download

import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.nornelix.daqiandy.room.entity.FilmEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 恢复下载
 */
suspend fun resumeM3u8Download(scope: CoroutineScope, entity: FilmEntity, downloadUrl: String, m3u8VodOption: M3U8VodOption) {
    delay(100)
    // If m3U8TaskId is null, the !! throws NullPointerException before Aria is reached.
    Aria.download(scope)
        .load(entity.m3U8TaskId!!)
        .updateUrl(downloadUrl)
        .m3u8VodOption(m3u8VodOption)
        .ignoreCheckPermissions()
        .resume()
}
