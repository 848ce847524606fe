/*
 * Runs film downloads as an Android foreground service. start and stopTask send intents that
 * onStartCommand routes either to stopDownloadTask or to onHandleIntent. onHandleIntent takes the
 * m3u8 path when the local file name ends in ".ts": an Aria m3u8 task, plus an optional Aria group
 * for subtitles. Every other name gets a ranged OkHttp download run by DownloadRunnable on
 * DownloadExecutor. Maps keyed by the film taskId hold the shared state (Future, Aria id, URL,
 * notification id), and progress reaches showNotify both from the listener and from the annotated
 * Aria callbacks, which scan those maps to recover the taskId.
 */
package com.nornelix.daqiandy.download

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.os.Process
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.arialyy.annotations.Download
import com.arialyy.annotations.DownloadGroup
import com.arialyy.annotations.M3U8
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.m3u8.M3U8VodOption
import com.arialyy.aria.core.task.DownloadGroupTask
import com.arialyy.aria.core.task.DownloadTask
import com.nornelix.base.utils.FileUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.ToastUtil
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.event.DownloadDestroyEvent
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.io.Serializable
import java.text.DecimalFormat
import java.util.Random
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The service is also a CoroutineScope on the main dispatcher with job as parent. launch calls
 * without a dispatcher therefore run on the main thread, and onDestroy cancels all of them through
 * job.
 */
class DownloadService : Service(), CoroutineScope {
    companion object {
        const val TAG = "DownloadService"
        const val DOWNLOADURL = "downloadUrl"
        const val ENTITY = "entity"
        const val SUBTITLES = "subtitles"
        const val STOP = "stop"
        const val STOP_TASK = "stop_task"
        /**
         * Id of the default foreground notification. It lives in the companion, so it outlives a
         * single service instance. null means none has been posted. createDefaultNotification sets
         * it to a value from 1 to 20000, and onDestroy clears it.
         */
        var runId: Int? = null
        /**
         * The subtitle list is attached only when it is non-empty, so onHandleIntent reads null
         * for both a missing and an empty list. Starting with startForegroundService requires a
         * prompt startForeground call, which onCreate reaches through creatDefatult and
         * createDefaultNotification.
         */
        fun start(context: Context, downloadUrl: String, entity: FilmEntity, subtitles: List<MovieResult.Subtitle>? = null) {
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra(DOWNLOADURL, downloadUrl)
                putExtra(ENTITY, entity)
                subtitles?.apply {
                    if (isNotEmpty()) {
                        // The cast selects the Serializable overload of putExtra. onHandleIntent
                        // casts the extra back to a list of Subtitle.
                        putExtra(SUBTITLES, subtitles as Serializable)
                    }
                }
            }
            LogUtils.debug("DownloadService context.startForegroundService(intent) ====触发======")
            ContextCompat.startForegroundService(context, intent)
        }
        /**
         * Reuses the start path with STOP set to true. onStartCommand then routes the intent to
         * stopDownloadTask instead of onHandleIntent. A running service gets this as another
         * onStartCommand call.
         */
        fun stopTask(context: Context, taskId: String) {
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra(STOP_TASK, taskId)
                putExtra(STOP, true)
            }
            LogUtils.debug("DownloadService context.startForegroundService(intent) ====触发======")
            ContextCompat.startForegroundService(context, intent)
        }
    }

    /**
     * Parent of every coroutine launched from this service. Cancelling it in onDestroy drops
     * pending notification and persistence work.
     */
    private val job = Job()
    /**
     * Futures of submitted DownloadRunnable instances, keyed by film taskId. Having a key here
     * stops downloadMp4 and downloadM3u8 from starting the same task twice.
     */
    var downloadRunnableMap = mutableMapOf<String, Future<*>>()
    /**
     * Film taskId to Aria m3u8 task id. The Aria callbacks scan its values to find the taskId for
     * an Aria id. Entries are removed when a task completes, fails or is cancelled.
     */
    var downloadM3u8TaskIdMap = mutableMapOf<String,Long>()
    /**
     * Holds the entity's downloadPosition recorded when each m3u8 task is started or resumed.
     */
    var downloadM3u8ProcessMap = mutableMapOf<String,Long>()
    /**
     * Film taskId to download URL. downloadMp4 treats a URL already among the values as in
     * progress. onTaskStop finds the taskId by matching Aria's task key against these values.
     */
    var downloadUrlMap = mutableMapOf<String, String>()
    /**
     * Notification id to the manager that posted it; filled in createNotification and used to
     * cancel that id later.
     */
    var notifyManagerMap = mutableMapOf<Int, NotificationManager>()
    /**
     * Notification id to the builder that createNotification made for it.
     */
    var notifyBuildMap = mutableMapOf<Int, NotificationCompat.Builder>()
    /**
     * Film taskId, or Aria group key, to its current notification id. When this map becomes empty,
     * stopDownloadTask and removeNotification leave the foreground state.
     */
    var notifyIdMap = mutableMapOf<String, Int>()
    /**
     * Set to true for m3u8 tasks that downloadM3u8 stops only so it can resume them. onTaskStop
     * consumes the flag instead of showing a cancelled notification.
     */
    var downloadStateRunning = mutableMapOf<String, Boolean>()
    /**
     * Created lazily by getM3U8VodOption. The same instance is configured in downloadM3u8 and
     * passed again on each stop in closeTask.
     */
    var vodOption: M3U8VodOption? = null
    /**
     * Aria task ids whose ts pieces are being merged. The set is handed to the merge handlers and
     * DownloadTaskRegistry. While an id is in it, stopDownloadTask refuses to stop that task, and
     * onTaskComplete removes the id.
     */
    var mergerTsTaskSet = mutableSetOf<Long>()
    /**
     * Set in onTaskRemoved so that onDestroy kills the process after its cleanup.
     */
    var isOnTaskRemoved = false
    /**
     * Maps DownloadRunnable outcomes to the state codes that showNotify uses: 0 done, 1 failed, 2
     * downloading, 3 cancelled. Calls arrive on whatever thread runs the runnable; downloadMp4
     * also calls loading directly. showNotify moves the work to an IO coroutine.
     */
    private val listener = object : DownloadManager.DownloadListener {
        override fun success(downloadState: DownloadManager.DownloadState) {
            LogUtils.debug( "DownloadService  success: ")
            LogUtils.debug("DownloadService  loading: " + downloadState.progress + " ==== " + downloadState.total + " ==== " + downloadState.downloadLength)
            showNotify(downloadState, 0)
        }

        override fun loading(downloadState: DownloadManager.DownloadState) {
            showNotify(downloadState, 2)
        }

        override fun failed(downloadState: DownloadManager.DownloadState) {
            LogUtils.debug("DownloadService  failed: " + downloadState.msg)
            showNotify(downloadState, 1)

        }

        override fun cancel(downloadState: DownloadManager.DownloadState) {
            showNotify(downloadState, 3)
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Downloads one URL into savePath and reports through listener. It resumes from the existing
     * file length with a Range header. Each state object carries url and taskId so the receiver
     * can tell tasks apart. Cancellation is cooperative: the loop checks the thread's interrupt
     * flag between reads of up to 1024 bytes.
     */
    class DownloadRunnable(
        var savePath: String,
        var url: String,
        var taskId: String,
        var listener: DownloadManager.DownloadListener
    ) : Runnable {

        /**
         * Issues a plain GET with its own client and reads only the declared length; the body is
         * closed without being read. It returns 0 on a non-successful response or an IOException.
         * OkHttp gives -1 when the length is unknown, which is why the caller rejects anything at
         * or below zero.
         */
        private fun getContentLength(downloadUrl: String): Long {
            val client = OkHttpClient()
            val request = Request.Builder()
                .url(downloadUrl)
                .build()
            try {
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val body = response.body!!
                    val contentLength = body.contentLength()
                    body.close()
                    return contentLength
                }
                response.close()
            } catch (e: IOException) {
                e.printStackTrace()
                LogUtils.debug( "DownloadService  getContentLength: " + e.message)
            }
            return 0
        }

        // 状态: 0 完成, 1 失败, 2 下载中, 3 取消
        override fun run() {
            // An existing file is treated as a partial download, and its length becomes the resume
            // offset. For example, a 300-byte file makes the request start at byte 300.
            var saveFile = File(savePath)
            var downloadLength = 0L
            if (saveFile.exists()) {
                downloadLength = saveFile.length()
                "download: downloadLength===$downloadLength"
            }
            val contentLength = getContentLength(url)
            val downloadState = DownloadManager.DownloadState()
            downloadState.url = url
            downloadState.taskId = taskId
            // A zero or unknown length, zero also being returned by getContentLength on a
            // non-successful response or an IOException, aborts the download as a failure before
            // any bytes are requested.
            if (contentLength <= 0L) {
                LogUtils.debug("DownloadService  run: contentLength==" + contentLength)
                LogUtils.debug("DownloadService  run: 下载失败")
                downloadState.state = 1
                downloadState.msg = DqApplication.instance.getString(R.string.download_service_fail_size)
                listener.failed(downloadState)
                return
            } else {
                downloadState.total = contentLength
            }
            // A file already exactly as long as the server reports counts as finished, and no
            // second request is made. Any other length, shorter or longer, goes on to the ranged
            // request.
            if (downloadLength == contentLength) {
                downloadState.state = 0
                downloadState.msg = DqApplication.instance.getString(R.string.download_service_success_finish)
                listener.success(downloadState)
                return
            }
            val client = OkHttpClient()
            // The header asks for bytes from downloadLength to contentLength. For example, with
            // contentLength 1000 and 400 bytes on disk it sends bytes=400-1000; the end position
            // is the total length, one past the last byte index.
            val request = Request.Builder()
                .addHeader("RANGE", "bytes=$downloadLength-$contentLength")
                .url(url)
                .build()
            var input: InputStream? = null
            var accessFile: RandomAccessFile? = null
            try {
                val execute = client.newCall(request).execute()
                // A non-successful ranged response reports its HTTP message as the failure text
                // and is closed before returning.
                if (!execute.isSuccessful) {
                    "download: 下载失败  ==== " + execute.message
                    downloadState.state = 1
                    downloadState.msg = execute.message
                    execute.close()
                    listener.failed(downloadState)
                    return
                }

                input = execute.body?.byteStream()
                accessFile = RandomAccessFile(saveFile, "rw")
                // A server that ignores the Range header answers 200 with the whole body. The
                // offset is then reset to 0, so the file is overwritten from the start instead of
                // the full body being appended after the old bytes.
                if (downloadLength > 0 && execute.code != 206) {
                    downloadLength = 0L
                }
                accessFile.seek(downloadLength)
                val bytes = ByteArray(1024)
                var length: Int
                var total = 0L
                // time marks the start of the current one-second window. speed counts bytes read
                // in that window and is reset after each loading report. The chunk read on the
                // reporting pass itself is not added.
                var time = System.currentTimeMillis()
                var speed: Long = 0
                if (input != null) {
                    while (input.read(bytes).also {
                            length = it
                        } != -1) {
                        // Checked only after a read returns, so a cancel takes effect once the
                        // next chunk arrives. That chunk is not written, and the loop ends after
                        // reporting the cancel.
                        if (Thread.currentThread().isInterrupted) {
                            downloadState.state = 3
                            downloadState.msg = DqApplication.instance.getString(R.string.download_service_cancel_task)
                            listener.cancel(downloadState)
                            break
                        }
                        total += length
                        accessFile.write(bytes, 0, length)
                        // l is the total number of bytes in the file so far. For example, with
                        // contentLength 2000, a resume offset of 500 and 1000 new bytes, l is 1500
                        // and loadProcess is 75.0, reported as progress 75.
                        val l = total + downloadLength
                        downloadState.downloadLength = l
                        val loadProcess = (l * 1.0f / contentLength * 100)
                        // Success fires when l reaches contentLength exactly. The loop still runs
                        // until read returns -1, and reaching the end without an exact match sends
                        // no final report.
                        if (contentLength == l) {
                            downloadState.state = 0
                            downloadState.msg =  DqApplication.instance.getString(R.string.download_service_finish)
                            LogUtils.debug("DownloadService  下载完成")
                            downloadState.progress = loadProcess.toInt()
                            listener.success(downloadState)
                        } else {
                            val now = System.currentTimeMillis()
                            // Loading reports are sent at most once per 1000 ms. Reads in between
                            // only add to speed.
                            if (now - time >= 1000) {
                                downloadState.state = 2
                                downloadState.msg = DqApplication.instance.getString(R.string.download_service_downloading)
                                downloadState.downloadLength = l
                                downloadState.progress = loadProcess.toInt()
                                downloadState.speed = speed
                                listener.loading(downloadState)
                                time = now
                                speed = 0L
                            } else {
                                speed += length.toLong()
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                "download: 下载失败  ==== " + e.message
                // A new state object is built, so the failure report carries url, taskId, state
                // and message but none of the progress fields set during the loop.
                val downloadState1 = DownloadManager.DownloadState()
                downloadState1.url = url
                downloadState1.taskId = taskId
                downloadState1.state = 1
                downloadState1.msg = e.message.toString()
                listener.failed(downloadState1)
            } finally {
                // Runs on every path once the request was attempted. A failure while closing is
                // only logged.
                try {
                    input?.close()
                    accessFile?.close()
                } catch (e: Exception) {
                    LogUtils.error(e.message)
                }
            }
        }
    }

    override fun onBind(p0: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    /**
     *  取消旧的默认通知并重新创建
     */
    private fun creatDefatult(type : Int){
        LogUtils.debug("DownloadService==creatDefatult====runId===${runId}===type==${type}")
        try{
            if(runId == null){
                createDefaultNotification()
            }else{
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    val activeNotifications = notificationManager.activeNotifications
                    for (activeMNotification in activeNotifications) {
                        val tag = activeMNotification.id
                        if (runId != null) {
                            runId?.let {
                                if(tag == it){
                                    LogUtils.debug("DownloadService==creatDefatult====runId===${runId}===type==${type}===cancel")
                                    notificationManager.cancel(it)
                                }
                            }
                        }
                    }
                }else{
                    try{
                        notificationManager.cancel(runId!!)
                    }catch (e:Exception){
                        LogUtils.debug("DownloadService==creatDefatult====runId===${runId}===type==${type}===cancel==e==${e}")
                    }
                }
                createDefaultNotification()
            }
        }catch (e:Exception){
            LogUtils.debug("DownloadService==creatDefatult====e====${e}")
        }
    }

    /**
     * Draws a new runId from 1 to 20000 and posts a notification that opens DownloadCacheActivity
     * in its mine mode. On API 26 and later, the low-importance channel is created first and the
     * notification becomes the foreground one, as startForegroundService requires. On older
     * versions it is only posted.
     */
    private fun createDefaultNotification() {
        runId = Random().nextInt(20000) + 1
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, DownloadCacheActivity::class.java)
        intent.putExtra(DownloadCacheActivity.TYPE_INPUT, DownloadCacheActivity.TYPE_INPUT_MINE)
        // Both notification builders use request code 1001 with an equal intent and
        // FLAG_IMMUTABLE, so their taps go to the same PendingIntent target.
        val pendingIntent = PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE)
        val channelName = getString(R.string.detail_download)
        val builder = NotificationCompat.Builder(this, "your_custom_id")
            .setContentTitle("download is running")
            .setContentText("")
            .setSmallIcon(R.mipmap.img)
            .setContentIntent(pendingIntent)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.icon_app_round))
            .setAutoCancel(false)
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "your_custom_id",
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            LogUtils.debug( "context.startForeground ====对应触发======")
            startForeground(runId!!, notification)
        }
        notificationManager.notify(runId!!, notification)
    }

    /**
     * Posts a per-task notification with a random id from 1 to 10000. On API 26 and later it also
     * becomes the foreground notification. Any earlier notification for the same taskId is
     * cancelled only after the new one is posted. The new id, builder and manager are then
     * recorded for later lookup.
     */
    private fun createNotification(taskId: String) {
        val id = Random().nextInt(10000) + 1
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(this, DownloadCacheActivity::class.java)
        intent.putExtra(DownloadCacheActivity.TYPE_INPUT, DownloadCacheActivity.TYPE_INPUT_MINE)
        val pendingIntent = PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE)
        val channelName = getString(R.string.detail_download)
        val builder = NotificationCompat.Builder(this, "your_custom_id")
            .setContentTitle("")
            .setContentText("")
            .setSmallIcon(R.mipmap.img)
            .setContentIntent(pendingIntent)
            .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.icon_app_round))
            .setAutoCancel(false)
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "your_custom_id",
                    channelName,
                    NotificationManager.IMPORTANCE_LOW
                )
            )
            LogUtils.debug( "DownloadService context.startForeground ====对应触发======")
            startForeground(id, notification)
        }
        notificationManager.notify(id, notification)
        notifyIdMap[taskId]?.let { notifyManagerMap[it]?.cancel(it) }
        notifyIdMap[taskId] = id
        notifyBuildMap[id] = builder
        notifyManagerMap[id] = notificationManager
    }

    /**
     * Starts or resumes the Aria m3u8 task for one film. createNotification runs before any check,
     * so it happens even when an early return follows: a null or empty URL, a taskId already
     * tracked, or an unknown Aria id. A film without an m3U8TaskId gets a new Aria task. One with
     * an id is resumed, or stopped and then resumed through resumeM3u8Download if Aria reports it
     * running.
     */
    private fun downloadM3u8(entity: FilmEntity, downloadUrl: String?) {
        val savePath = getSavePath(entity)
        val saveFilePath = savePath + FileUtils.changeSpecialLocalPath(entity.localFileName)
        LogUtils.debug(
            "DownloadService savePath= " + savePath + " entity.localFileName = " + entity.localFileName +
                    " FileUtil.changeSpecialLocalPath=" + FileUtils.changeSpecialLocalPath(entity.localFileName) +
                    " entity.taskId====" + entity.taskId
        )
        val taskId = entity.taskId!!
        createNotification(taskId)
        downloadUrl?.let {
            if (it.isNotEmpty()) {
                LogUtils.debug("DownloadService entity.taskId====" + entity.taskId)
                if (downloadRunnableMap.containsKey(taskId)) {
                    return
                }
                // A plain file sitting at the save path is deleted and replaced by a directory, so
                // the video file can be created inside it.
                val file = File(savePath)
                if (!file.exists()) {
                    file.mkdirs()
                } else {
                    if (!file.isDirectory) {
                        file.delete()
                        File(savePath).mkdirs()
                    }
                }
                val m3U8VodOption = getM3U8VodOption()
                m3U8VodOption.setUseDefConvert(false)
                m3U8VodOption.setVodTsUrlConvert(M3u8VodTsUrlConverter())
                //设置忽略下载失败的ts
                m3U8VodOption.ignoreFailureTs()
                // The merge handler is given mergerTsTaskSet, the set stopDownloadTask checks
                // before refusing to stop a task whose pieces are being merged.
                val mergeHandler = DownloadTaskRegistry.M3u8MergeHandler()
                mergeHandler.mergerTsTaskSet = mergerTsTaskSet
                m3U8VodOption.setMergeHandler(mergeHandler)
                // Checked after the option is configured. A task already mapped to an Aria id
                // returns here without creating or resuming another Aria task.
                if (downloadM3u8TaskIdMap.containsKey(taskId)) {
                    return
                }
                if (entity.m3U8TaskId == null) {
                    // create() returns Aria's numeric task id. It is put in downloadM3u8TaskIdMap
                    // at once, so callbacks can map it back to taskId, and it is then persisted
                    // with saveM3u8TaskId on an IO coroutine.
                    val m3u8TaskId = Aria.download(this)
                        .load(downloadUrl)
                        .setFilePath(saveFilePath)
                        .ignoreFilePathOccupy()
                        .m3u8VodOption(m3U8VodOption)
                        .ignoreCheckPermissions()
                        .create()
                    downloadM3u8TaskIdMap.put(taskId, m3u8TaskId)
                    LogUtils.debug("DownloadService m3U8TaskId==$m3u8TaskId")
                    launch(Dispatchers.IO) {
                        saveM3u8TaskId(m3u8TaskId, mergeHandler, entity)
                    }
                } else {
                    // If Aria no longer knows the stored id, or its entity has no url, the call
                    // ends before any resume and the URL is not recorded.
                    val emptyEntity = Aria.download(this).load(entity.m3U8TaskId!!).ignoreCheckPermissions().entity
                    if (emptyEntity == null) {
                        return
                    }
                    emptyEntity.url ?: let {
                        LogUtils.debug("DownloadService 防止有时候因为emptyEntity?.url导致的null指针奔溃直接return掉")
                        return
                    }
                    LogUtils.info("stopDownloadTask===resume===id==${entity.m3U8TaskId!!}")
                    mergeHandler.m3u8TaskId = entity.m3U8TaskId!!
                    // Aria 任务状态 4: 下载中
                    if (Aria.download(this).load(entity.m3U8TaskId!!)
                            .ignoreCheckPermissions().taskState == 4
                    ) {
                        LogUtils.debug("DownloadService taskState==STATE_RUNNING===========11111")
                        // Marks this stop as part of a restart. onTaskStop then clears the flag
                        // instead of showing a cancelled notification for the stop issued on the
                        // next line.
                        downloadStateRunning[taskId] = true
                        Aria.download(this).load(entity.m3U8TaskId!!)
                            .updateUrl(downloadUrl).m3u8VodOption(m3U8VodOption).ignoreCheckPermissions().stop()
                        launch {
                            resumeM3u8Download(this@DownloadService, entity, downloadUrl, m3U8VodOption)
                        }
                    } else {
                        // A task that is not running is resumed in place, with the current URL and
                        // option.
                        Aria.download(this).load(entity.m3U8TaskId!!)
                            .updateUrl(downloadUrl).m3u8VodOption(m3U8VodOption).ignoreCheckPermissions().resume()
                    }
                    downloadM3u8TaskIdMap[taskId] = entity.m3U8TaskId!!
                }
                // From here the task counts as started. The URL is recorded for onTaskStop's
                // lookup, and a downloading notification is shown at the saved position with
                // isManualClick set.
                downloadUrlMap[taskId] = downloadUrl
                val downloadState = DownloadManager.DownloadState()
                downloadState.speed = 0L
                LogUtils.debug("DownloadService  progress====" + entity.downloadPosition.toInt())
                downloadState.progress = entity.downloadPosition.toInt()
                downloadState.taskId = taskId
                downloadM3u8ProcessMap[taskId] = entity.downloadPosition
                showNotify(downloadState, 2,true)
                // Only films that already had an Aria id reach this check. If Aria reports the
                // task completed, a 100% completed notification is sent and the mapping dropped.
                // The reverse lookup keeps the last taskId whose value matches.
                entity.m3U8TaskId?.let {
                    val taskState = Aria.download(this).load(it).ignoreCheckPermissions().taskState
                    // Aria 任务状态 1: 已完成
                    if (taskState == 1) {
                        val downloadState1 = DownloadManager.DownloadState()
                        downloadState1.speed = 0
                        downloadState1.progress = 100
                        var key = ""
                        downloadM3u8TaskIdMap.forEach { (taskKey, taskValue) ->
                            if (taskValue == it) {
                                key = taskKey
                            }
                        }
                        downloadState1.taskId = key
                        showNotify(downloadState1, 0)
                        if (key.isNotEmpty()) {
                            downloadM3u8TaskIdMap.remove(key)
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the video first through downloadM3u8. Then, if subtitles exist and the URL is
     * non-empty, every subtitle URL is downloaded as one Aria group of unknown-size files.
     * Subtitles without a url are skipped, and a missing title falls back to the url.
     * DownloadTaskRegistry is given mergerTsTaskSet before the video starts.
     */
    private fun downloadM3u8Group(entity: FilmEntity, downloadUrl: String?, subtitles: List<MovieResult.Subtitle>?) {
        DownloadTaskRegistry.mergerTsTaskSet = mergerTsTaskSet
        downloadM3u8(entity,downloadUrl)
        if(subtitles.isNullOrEmpty()) return
        // No separator is inserted, so the result depends on localPath's own ending; for example,
        // '/x/film/' gives '/x/film/subtitles'.
        val savePath = getSavePath(entity)+ "subtitles"
        downloadUrl?.let {
            if (it.isNotEmpty()) {
                LogUtils.debug("DownloadService entity.taskId====" + entity.taskId)
                val file = File(savePath)
                if (!file.exists()) {
                    file.mkdirs()
                }
                val subUrls = mutableListOf<String>()
                val subTitles = mutableListOf<String>()
                val entityList = mutableListOf<SubtitleEntity>()
                subtitles.forEach { item->
                    item.url?.let { url ->
                        subUrls.add(url)
                        subTitles.add(item.title?:url)
                        val substring = url.substring(url.lastIndexOf("/"))
                        val subtitleEntity = SubtitleEntity(0, entity.userId, entity.movieId,  entity.episodeId,null,item.abbreviate,item.languageId,item.title,savePath+substring,false)
                        entityList.add(subtitleEntity)
                    }
                }
                // A new group's id is persisted together with the subtitle entities on an IO
                // coroutine.
                if(entity.groupTaskId == null){
                    val groupTaskId = Aria.download(this)
                        .loadGroup(subUrls)
                        .setDirPath(savePath).ignoreFilePathOccupy()
                        .unknownSize().ignoreCheckPermissions().create()
                    LogUtils.debug("DownloadService subtitles=====taskid===$groupTaskId")
                    launch(Dispatchers.IO) {
                        saveGroupTaskId(entity, groupTaskId, entityList)
                    }
                }else{
                    // When the number of files in the directory differs from the number of URLs, a
                    // group Aria reports as completed is restarted from scratch. Otherwise the
                    // group is resumed with the current URLs.
                    if(file.listFiles().size != subUrls.size){
                        // Aria 任务状态 1: 已完成
                        if(Aria.download(this).loadGroup(entity.groupTaskId!!).ignoreCheckPermissions().taskState == 1){
                            Aria.download(this).loadGroup(entity.groupTaskId!!).ignoreCheckPermissions().reStart()
                        }else{
                            Aria.download(this).loadGroup(entity.groupTaskId!!)
                                .updateUrls(subUrls).unknownSize().ignoreCheckPermissions().resume()
                        }
                    }else{
                        Aria.download(this).loadGroup(entity.groupTaskId!!)
                            .updateUrls(subUrls).unknownSize().ignoreCheckPermissions().resume()
                    }
                }
            }
        }
    }

    /**
     * Path for a single direct file. A URL already in downloadUrlMap is treated as in progress: a
     * downloading state is reported and nothing new starts. Otherwise a DownloadRunnable is
     * submitted to DownloadExecutor, and its Future and URL are stored under the taskId so
     * closeTask and pauseTask can cancel it. A null URL posts only the notification.
     */
    private fun downloadMp4(entity: FilmEntity, downloadUrl: String?) {
        val saveFilePath = entity.localPath + FileUtils.changeSpecialLocalPath(entity.localFileName)
        val values = downloadUrlMap.containsValue(downloadUrl)
        val taskId = entity.taskId!!
        createNotification(taskId)
        if (values) {
            LogUtils.debug( "DownloadService  onHandleIntent: downloading")
            val downloadState = DownloadManager.DownloadState()
            downloadState.state = 2
            downloadState.msg = getString(R.string.download_service_downloading)
            downloadState.taskId = taskId
            listener.loading(downloadState)
            return
        }
        downloadUrl?.let {
            LogUtils.debug( "DownloadService  entity.taskId====" + entity.taskId)
            if (downloadRunnableMap.containsKey(taskId)) {
                return
            }
            val file = File(entity.localPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val downloadRunnable = DownloadRunnable(saveFilePath, downloadUrl, taskId, listener)
            LogUtils.debug( "DownloadService  onHandleIntent: $taskId")
            val submit = DownloadExecutor.getInstance().submit(downloadRunnable)
            downloadRunnableMap[taskId] = submit
            downloadUrlMap[taskId] = downloadUrl
        }
    }

    /**
     * Registers this service with Aria so its annotated methods receive task events, and disables
     * Aria's speed conversion. The default notification is posted right away, covering the
     * startForegroundService requirement before any task starts.
     */
    override fun onCreate() {
        super.onCreate()
        Aria.download(this).register()
        Aria.get(this).downloadConfig.isConvertSpeed = false
        creatDefatult(0)
    }
    // 定义一个函数，用于暂停任务
    internal fun stopDownloadTask(taskId: String) {
        LogUtils.debug("DownloadService stopDownloadTask====$taskId")
        creatDefatult(1)
        if(downloadM3u8TaskIdMap.containsKey(taskId) || downloadRunnableMap.containsKey(taskId)){
            val back = downloadM3u8TaskIdMap[taskId]?.let {
                if(mergerTsTaskSet.contains(it)){
                    LogUtils.info("stopDownloadTask===back 正在合并")
                    ToastUtil.show(DqApplication.instance.applicationContext,DqApplication.instance.applicationContext.getString(R.string.download_merger_file))
                    return@let true
                }else{
                    return@let false
                }
            }?: false
            LogUtils.info("stopDownloadTask===back==$back")
            if(back){
                return
            }
            closeTask(taskId)
            val notifyId = notifyIdMap[taskId]
            val notificationManager = notifyManagerMap[notifyId]
            if(notifyId != null && notificationManager != null){
                notificationManager.cancel(notifyId)
            }
            notifyIdMap.remove(taskId)
            if(notifyIdMap.isEmpty()){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtils.debug( "DownloadService stopForeground(true) ====对应触发======")
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        stopForeground(STOP_FOREGROUND_REMOVE)
                    } else {
                        stopForeground(true)
                    }
                }else{
                    stopSelf()
                }
            }
            downloadM3u8TaskIdMap.remove(taskId)
        }
    }

    /**
     * Cancels a direct download's Future and forgets its Future and URL. For an m3u8 task it asks
     * Aria to stop and leaves the downloadM3u8TaskIdMap entry for the caller to remove. Both
     * branches run if the taskId is in both maps.
     */
    fun closeTask(taskId: String) {
        downloadRunnableMap[taskId]?.let {
            DownloadExecutor.getInstance().cancel(it)
            downloadRunnableMap.remove(taskId) // 从映射中移除
            downloadUrlMap.remove(taskId)
        }
        downloadM3u8TaskIdMap[taskId]?.let {
            LogUtils.debug("DownloadService  M3u8TaskId:$it")
            Aria.download(this).load(it).m3u8VodOption(getM3U8VodOption()).ignoreCheckPermissions().stop()
        }
    }

    /**
     * Returns the single shared option, creating it on first use.
     */
    fun getM3U8VodOption(): M3U8VodOption {
        if (vodOption == null) {
            vodOption = M3U8VodOption()
        }
        return vodOption!!
    }

    /**
     * Same as the direct-download half of closeTask. Aria m3u8 tasks are not touched.
     */
    fun pauseTask(taskId: String) {
        downloadRunnableMap[taskId]?.let {
            DownloadExecutor.getInstance().cancel(it)
            downloadRunnableMap.remove(taskId) // 从映射中移除
            downloadUrlMap.remove(taskId)
        }
    }

    fun resumeTask(taskId: String) {

    }

    /**
     * The group callbacks call this with the Aria group key, which is only in notifyIdMap if
     * groupTskRunning created a notification under it. For an unknown key only the empty-map check
     * runs.
     */
    fun removeNotification(taskId: String){
        val notifyId = notifyIdMap[taskId]
        val notificationManager = notifyManagerMap[notifyId]
        if(notifyId != null && notificationManager != null){
            notificationManager.cancel(notifyId)
        }
        notifyIdMap.remove(taskId)
        if(notifyIdMap.isEmpty()){
            LogUtils.debug( "DownloadService stopForeground(true) ====对应触发======")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                } else {
                    stopForeground(true)
                }
            }else{
                stopSelf()
            }
        }
    }

    /**
     * Cancels coroutines first, removes the default foreground notification if one was posted, and
     * stops and unregisters all Aria tasks. It then posts DownloadDestroyEvent(1) on the
     * 'download_task_stop' bus. If the app's task was removed, the process is killed last.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        LogUtils.debug("onDestroy===runId===$runId")
        if(runId != null){
            stopForeground(true)
            runId = null
        }
        Aria.download(this).stopAllTask()
        Aria.download(this).unRegister()
        LogUtils.debug("DownloadService  onDestroy===")
        LiveEventBus.get<DownloadDestroyEvent>("download_task_stop").post(DownloadDestroyEvent(1))
        if(isOnTaskRemoved){
            LogUtils.debug("DownloadService  onDestroy==${isOnTaskRemoved}=")
            Process.killProcess(Process.myPid())
        }
    }

    private fun getSavePath(entity: FilmEntity): String {
        return entity.localPath
    }

    /**
     * Uses binary units. For example, 1572864 gives 1.5M/S, 2048 gives 2.0K/S and 500 gives
     * 500B/S. The '###.0' pattern is only applied to values of at least 1.
     */
    fun speedFormat(speed: Long): String {
        val bytes = StringBuilder()
        val decimalFormat = DecimalFormat("###.0")
        val kb = 1024.0f
        val kbs = speed / kb
        val mbs = kbs / kb
        when {
            mbs >= 1 -> bytes.append(decimalFormat.format(mbs.toDouble())).append("M/S")
            kbs >= 1 -> bytes.append(decimalFormat.format(speed / 1024.0)).append("K/S")
            else -> bytes.append(speed.toString()).append("B/S")
        }
        return bytes.toString()
    }

    /**
     * Adds the formatted episode text only when the film has episodes (totalNumber > 0), a
     * positive number and type 1. In every other case the plain title is returned.
     */
    fun getTitle(filmEntity: FilmEntity): String {
        var title = filmEntity.title
        if (filmEntity.totalNumber > 0) {
            if (filmEntity.number != null && filmEntity.number!! > 0 && filmEntity.type == 1) {
                // 添加分集
                val episode = String.format(getString(R.string.detail_film_number), filmEntity.number)
                title = "${filmEntity.title} ${episode}"
            }
        }
        return title
    }

    // state: 0 完成, 1 失败, 2 下载中, 3 取消
    fun showNotify(downloadState: DownloadManager.DownloadState,state: Int, isManualClick: Boolean = false) {
        launch(Dispatchers.IO) {
            showNotifyTask(downloadState,this@DownloadService,state,isManualClick)
        }
    }

    /**
     * Detaches the foreground notification instead of removing it, then calls cancelAll on each
     * stored manager and stops the service. isOnTaskRemoved makes onDestroy kill the process
     * afterwards.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        LogUtils.debug("DownloadService  onTaskRemoved=====")
        isOnTaskRemoved = true
        LogUtils.debug("DownloadService  stopForeground(false) ====对应触发======")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(Service.STOP_FOREGROUND_DETACH)
        } else {
            stopForeground(false)
        }
        notifyIdMap.values.forEach {
            notifyManagerMap[it]?.cancelAll()
        }
        stopSelf()
    }

    /**
     * A STOP intent without a task id does nothing. Any other intent, including null, goes to
     * onHandleIntent, which returns early when no FilmEntity extra can be read.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(intent?.getBooleanExtra(STOP,false) == true){
            intent.getStringExtra(STOP_TASK)?.let {
                stopDownloadTask(it)
            }
        }else{
            onHandleIntent(intent)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    fun onHandleIntent(intent: Intent?) {
        val downloadUrl = intent?.getStringExtra(DOWNLOADURL)
        LogUtils.debug("DownloadService onHandleIntent: downloadUrl==== " + downloadUrl)
        val entity = intent?.getSerializableExtra(ENTITY) as FilmEntity? ?: return
        // Unchecked cast of the list that start attached; it is null when start received no list
        // or an empty one.
        val subtitles = intent?.getSerializableExtra(SUBTITLES) as List<MovieResult.Subtitle>?
        LogUtils.debug("DownloadService subtitles===${subtitles == null}")
        // A local file name ending in ".ts" takes the m3u8 path. All other names are downloaded
        // as a single file.
        if(entity.localFileName.endsWith(".ts")){
            downloadM3u8Group(entity, downloadUrl,subtitles)
        } else{
            downloadMp4(entity, downloadUrl)
        }
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask?) {
        LogUtils.debug(task?.downloadEntity?.fileName + "，取消下载")
        var downloadState = DownloadManager.DownloadState()
        downloadState.speed = task?.speed?: 0
        downloadState.progress = task?.percent?: 0
        var key = ""
        for ((taskKey, taskValue) in downloadM3u8TaskIdMap) {
            if (taskValue == task?.downloadEntity?.id) {
                key = taskKey
            }
        }
        downloadState.taskId = key
        showNotify(downloadState, 3)
        if (key.isNotEmpty()) {
            downloadM3u8TaskIdMap.remove(key)
        }
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        LogUtils.debug(task.downloadEntity.fileName + "，下载完成")
        val downloadState = DownloadManager.DownloadState()
        downloadState.speed = task.speed
        downloadState.progress = task.percent
        var key = ""
        for ((taskKey, taskValue) in downloadM3u8TaskIdMap) {
            if (taskValue == task.downloadEntity?.id) {
                key = taskKey
                if(mergerTsTaskSet.contains(taskValue)){
                    mergerTsTaskSet.remove(taskValue)
                }
            }
        }
        downloadState.taskId = key
        downloadState.total = File(task.downloadEntity.filePath).length()
        showNotify(downloadState, 0)
        if (key.isNotEmpty()) {
            downloadM3u8TaskIdMap.remove(key)
        }
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask?) {
        ToastUtil.show(DqApplication.instance.applicationContext,DqApplication.instance.applicationContext.getString(R.string.http_error_type_fail))
        LogUtils.debug(task?.downloadEntity?.fileName + "，下载失败")
        val downloadState = DownloadManager.DownloadState()
        downloadState.speed = 0
        downloadState.progress = task?.percent?: 0
        var key = ""
        for ((taskKey, taskValue) in downloadM3u8TaskIdMap) {
            if (taskValue == task?.downloadEntity?.id) {
                key = taskKey
            }
        }
        downloadState.taskId = key
        showNotify(downloadState, 1)
        if (key.isNotEmpty()) {
            downloadM3u8TaskIdMap.remove(key)
        }
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        LogUtils.debug(task.downloadEntity.fileName + "，停止下载")
        val downloadState = DownloadManager.DownloadState()
        downloadState.speed = task.speed
        downloadState.progress = task.percent
        var key = ""
        for ((taskKey, taskValue) in downloadUrlMap) {
            if (taskValue == task.key) {
                key = taskKey
            }
        }
        downloadState.taskId = key
        if(task.key != null && downloadStateRunning.containsKey(key)){
            if(downloadStateRunning[key] == true){
                LogUtils.debug("DownloadService  taskState==STATE_RUNNING===========22222")
                downloadStateRunning[key] = false
            }else{
                showNotify(downloadState, 3)
            }
        }else{
            showNotify(downloadState, 3)
        }
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        LogUtils.debug(task.downloadEntity.fileName + "，开始下载")
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
       launch(Dispatchers.IO) {
           notifyM3u8Running(task, this@DownloadService)
       }
    }

    /**
     * The group cancel, fail, stop and complete callbacks ignore a null task and remove the
     * notification stored under the group key.
     */
    @DownloadGroup.onTaskCancel
    fun onGroupTaskCancel(task: DownloadGroupTask?) {
        if(task == null) return
        LogUtils.debug("DownloadService subtitles=====" + task.taskName + "，取消下载")
        removeNotification(task.key)
    }

    @DownloadGroup.onTaskFail
    fun groupTaskFail(task: DownloadGroupTask?) {
        if(task == null) return
        LogUtils.debug("DownloadService subtitles=====" + task.taskName + "，下载失败")
        removeNotification(task.key)
    }

    @DownloadGroup.onTaskRunning
    fun groupTskRunning(task: DownloadGroupTask?) {
        if(task == null) return
        LogUtils.verbose("DownloadService subtitles=====" + task.taskName + "group running, p = " + task.percent + ", speed = " + task.convertSpeed + "current_p = " + task.currentProgress + "  notifyIdMap==" + notifyIdMap.size)
        if(notifyIdMap.isEmpty()){
            Aria.download(this).stopAllTask()
            createNotification(task.key)
        }
    }

    @DownloadGroup.onTaskStop
    fun onGroupTaskStop(task: DownloadGroupTask?) {
        if(task == null) return
        LogUtils.debug("DownloadService subtitles=====" + task.taskName + "，停止下载")
        removeNotification(task.key)
    }

    @DownloadGroup.onTaskComplete
    fun groupTaskComplete(task: DownloadGroupTask?) {
        if(task == null) return
        LogUtils.debug("DownloadService subtitles=====" + task.taskName + "任务组下载完成")
        removeNotification(task.key)
    }

    /**
     * The m3u8 piece callbacks only log the piece path and index.
     */
    @M3U8.onPeerComplete
    fun onPeerComplete(m3u8Url: String?, peerPath: String, peerIndex: Int) {
        LogUtils.debug("DownloadService  " + "m3u8Url===" + m3u8Url + "   peer complete, path: " + peerPath + ", index: " + peerIndex)
    }

    @M3U8.onPeerFail
    fun onPeerFail(m3u8Url: String?, peerPath: String, peerIndex: Int) {
        LogUtils.debug("DownloadService  " + "m3u8Url===" + m3u8Url + " peer fail, path: " + peerPath + ", index: " + peerIndex)
    }

}
