package listener

import java.io.File

/** What an APK download reports, on the main thread. */
interface DownloadCallback {
    fun start()

    /** [progress] of [max] bytes are in. */
    fun downloading(max: Int, progress: Int)

    fun done(apk: File)

    fun cancel()

    fun error(e: Exception)
}
