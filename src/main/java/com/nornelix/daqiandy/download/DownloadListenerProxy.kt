/*
 * Relays Aria's single-task download events, from start through running, stop, cancel, completion
 * and failure, to a DownloadService. The service is stored once by setListener. Each callback then
 * calls the matching service method with the same task.
 */
package com.nornelix.daqiandy.download

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * DownloadTaskListener, Aria的事件监听目标类
 */
class `DownloadService$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {

    /**
     * This is assigned only in setListener. If an event comes before that, accessing it throws.
     */
    private lateinit var obj: DownloadService

    override fun onTaskCancel(task: DownloadTask) {
        obj.onTaskCancel(task)
    }

    override fun onTaskComplete(task: DownloadTask) {
        obj.onTaskComplete(task)
    }

    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        // The failure cause e is not forwarded, so the service sees only the task.
        obj.onTaskFail(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj.onTaskRunning(task)
    }

    override fun onTaskStart(task: DownloadTask) {
        obj.onTaskStart(task)
    }

    override fun onTaskStop(task: DownloadTask) {
        obj.onTaskStop(task)
    }


    /**
     * DownloadTaskListener 接收Aria的事件监听
     */
    override fun setListener(obj: Any) {
        // The cast fails with ClassCastException unless Aria passes a DownloadService.
        this.obj = obj as DownloadService
    }


}
