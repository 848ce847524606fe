/*
 * Forwards Aria's download-group events to a DownloadService. Aria must call setListener first to
 * store the target. After that, each overridden callback hands the task to the matching service
 * method.
 */
package com.nornelix.daqiandy.download

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadGroupTask

class `DownloadService$$DownloadGroupListenerProxy` :AptNormalTaskListener<DownloadGroupTask>(){

    /**
     * Only setListener assigns this. A callback that arrives before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var obj: DownloadService

    override fun onTaskCancel(task: DownloadGroupTask) {
        obj.onGroupTaskCancel(task)
    }

    override fun onTaskComplete(task: DownloadGroupTask) {
        obj.groupTaskComplete(task)
    }

    override fun onTaskFail(task: DownloadGroupTask, e: Exception?) {
        // The exception e is dropped, so only the task reaches the service.
        obj.groupTaskFail(task)
    }

    override fun onTaskRunning(task: DownloadGroupTask) {
        obj.groupTskRunning(task)
    }

    override fun onTaskStop(task: DownloadGroupTask) {
        obj.onGroupTaskStop(task)
    }

    /**
     * DownloadGroupTaskListener 接收Aria的事件监听
     */
    override fun setListener(obj: Any) {
        // Any object that is not a DownloadService throws ClassCastException here.
        this.obj = obj as DownloadService
    }
}
