/*
 * Declares a single lazily created DownloadManager, four numeric state codes, a mutable
 * DownloadState record of a download's url, task, progress and speed, and a listener with one
 * callback per state.
 */
package com.nornelix.daqiandy.download

class DownloadManager private constructor() {

    companion object {
        // 单例
        val instance: DownloadManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManager()
        }

        const val SUCCESS = 0
        const val FAILED = 1
        const val LOADING = 2
        const val CANCEL = 3
    }

    class DownloadState {
        /**
         * Holds one of the codes above; the default 0 equals SUCCESS.
         */
        var state: Int = 0
        var url: String = ""
        var taskId: String = ""
        var msg: String = ""

        // 下载进度
        var progress: Int = 0
        var total: Long = 0
        var downloadLength: Long = 0

        // 下载速度
        var speed: Long = 0
    }

    interface DownloadListener {
        fun success(downloadState: DownloadState)
        fun failed(downloadState: DownloadState)
        fun loading(downloadState: DownloadState)
        fun cancel(downloadState: DownloadState)
    }

}
