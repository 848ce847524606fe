/*
 * Configures a process-wide instance through chained setters, then download() enqueues one OkHttp
 * call and streams the body into a file on OkHttp's callback thread through save(). finish() then
 * moves to the main looper, where it clears the running call and reports done, cancel or error.
 * The shared call field is the only guard against overlap: it is set on the calling thread and
 * cleared on the main thread, so another download is accepted only after the previous result has
 * been posted. Progress and result notifications share one id, so each one replaces the last.
 */
package manager

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.nornelix.base.utils.LogUtils
import config.ApkDownloadConfig
import installer.ApkConstants
import installer.ApkInstaller
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Downloads an APK with OkHttp into the app's files, one download at a time, and reports to the
 * config's callback on the main thread.
 */
class ApkDownloadManager private constructor(private val context: Context) {

    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var apkName = "update.apk"
    private var apkUrl: String? = null
    private var smallIcon = android.R.drawable.stat_sys_download
    private var config = ApkDownloadConfig()
    private var call: Call? = null

    fun setApkName(name: String) = apply { apkName = name }
    fun setApkUrl(url: String?) = apply { apkUrl = url }
    fun setSmallIcon(icon: Int) = apply { smallIcon = icon }
    fun setConfig(config: ApkDownloadConfig) = apply { this.config = config }

    /** Starts the download unless one is running. */
    fun download() {
        // A second download() while a call is set is ignored, with no callback at all.
        if (call != null) return
        // The config is read once here and passed on, so a setConfig during the download does not
        // change where this download reports.
        val config = config
        val url = apkUrl
        // A missing or blank URL goes to the error path at once, without a start() first.
        if (url.isNullOrBlank()) {
            fail(config, IllegalArgumentException("No APK address"))
            return
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the download
        // then falls back to internal filesDir; the same name is overwritten on each download.
        val dir = (if (config.useSdCache) context.getExternalFilesDir(null) else null) ?: context.filesDir
        val apk = File(dir, apkName)
        // Posted before enqueue, so on the main looper start() always comes before any progress or
        // result posted later.
        mainHandler.post { config.downloadCallback?.start() }
        val newCall = client.newCall(Request.Builder().url(url).build())
        // Set before enqueue, so a cancel() right after download() already reaches this call.
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = finish(call, config, apk, e)

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response even when save throws; finish with no error runs
                    // only after the whole body is written.
                    response.use { save(it, apk, config) }
                    finish(call, config, apk, null)
                } catch (e: IOException) {
                    finish(call, config, apk, e)
                }
            }
        })
    }

    /**
     * Cancelling makes the pending call or the read in save fail with an IOException; finish then
     * sees isCanceled and reports cancel instead of error. Without a running call this does
     * nothing.
     */
    fun cancel() {
        call?.cancel()
    }

    private fun save(response: Response, apk: File, config: ApkDownloadConfig) {
        // A non-2xx answer takes the error path with its status code, and finish deletes the file.
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        val body = response.body ?: throw IOException("Empty answer")
        // contentLength is -1 when the server sends no length; then percent stays -1 and no
        // progress is posted or shown.
        val max = body.contentLength()
        var done = 0L
        var lastPercent = -1
        body.byteStream().use { input ->
            apk.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    // Example: max 2,000,000 and done 1,010,000 give 50. Posting only when the
                    // whole percent changes caps progress posts and notifications at about 101,
                    // however many 8 KB chunks arrive.
                    val percent = if (max > 0) (done * 100 / max).toInt() else -1
                    if (max > 0 && percent != lastPercent) {
                        lastPercent = percent
                        // Copied into a local so the posted lambda reports this value and not a
                        // later total.
                        val progress = done.toInt()
                        mainHandler.post { config.downloadCallback?.downloading(max.toInt(), progress) }
                        if (config.showProgressNotification) notify(config, "$percent%", percent, null)
                    }
                }
            }
        }
    }

    private fun finish(finished: Call, config: ApkDownloadConfig, apk: File, e: IOException?) {
        mainHandler.post {
            // Clears the guard only while it still refers to this call.
            if (call === finished) call = null
            // Success is checked first, so a call cancelled after its body was fully saved still
            // reports done.
            when {
                e == null -> {
                    if (config.showResultNotification) {
                        val intent = ApkInstaller.installIntent(context, ApkConstants.AUTHORITY, apk)
                        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
                        // percent -1 turns the progress notification into a dismissible one that
                        // opens the installer for the saved file.
                        notify(config, apkName, -1, PendingIntent.getActivity(context, 0, intent, flags))
                    } else {
                        cancelNotification()
                    }
                    config.downloadCallback?.done(apk)
                }
                // The partial file is deleted, so a cancelled download never leaves a truncated
                // APK behind.
                finished.isCanceled() -> {
                    apk.delete()
                    cancelNotification()
                    config.downloadCallback?.cancel()
                }
                else -> {
                    apk.delete()
                    cancelNotification()
                    fail(config, e)
                }
            }
        }
    }

    private fun fail(config: ApkDownloadConfig, e: Exception) {
        LogUtils.e(e)
        // The toast shows the exception message as it is.
        if (config.showToast) Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        config.downloadCallback?.error(e)
    }

    /** A progress notification when [percent] >= 0, else a finished one that opens [contentIntent]. */
    @SuppressLint("MissingPermission")
    private fun notify(config: ApkDownloadConfig, text: String, percent: Int, contentIntent: PendingIntent?) {
        // A channel is required from API 26; creating one that already exists with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW))
        }
        // A positive notificationIcon in the config takes precedence over the icon set on the
        // manager.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (config.notificationIcon > 0) config.notificationIcon else smallIcon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(percent >= 0)
            .setAutoCancel(percent < 0)
            .setContentIntent(contentIntent)
        // A determinate bar out of 100, so percent is used directly.
        if (percent >= 0) builder.setProgress(100, percent, false)
        // A SecurityException from posting is only logged, so a refused notification never stops
        // the download.
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build())
        } catch (e: SecurityException) {
            LogUtils.e(e)
        }
    }

    private fun cancelNotification() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
    }

    companion object {
        private const val CHANNEL_ID = "apk_download"
        /**
         * The single id used for both progress and result, so the result replaces the progress
         * bar.
         */
        private const val NOTIFICATION_ID = 0x0A9C

        @Volatile
        private var instance: ApkDownloadManager? = null

        /**
         * Double-checked locking. The context is used only on the first call, and only its
         * application context is kept; later calls ignore it. A null context on the first call
         * makes requireNotNull throw IllegalArgumentException.
         */
        fun getInstance(context: Context?): ApkDownloadManager = instance ?: synchronized(this) {
            instance ?: ApkDownloadManager(requireNotNull(context).applicationContext).also { instance = it }
        }
    }
}
