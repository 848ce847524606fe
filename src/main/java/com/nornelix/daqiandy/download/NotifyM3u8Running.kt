/*
 * Builds a progress state for a running m3u8 download and shows it as a notification through the
 * service. The speed and percent come from Aria. The task id comes from the service's map of ids
 * to Aria entity ids. A stored merge progress replaces the percent when it is at least as high.
 */
package com.nornelix.daqiandy.download

import com.arialyy.aria.core.task.DownloadTask
import com.nornelix.base.utils.LogUtils

//通知栏保存进度
    /**
     * m3u8 任务下载中
     */
     fun notifyM3u8Running(task: DownloadTask, service: DownloadService) {
        LogUtils.log(task.downloadEntity.fileName + "，正在下载：")
        LogUtils.log(
            "m3u8 void running, p = " + task.percent.toString() + ", speed  = " + task.speed
        )

        val state = DownloadManager.DownloadState()
        state.speed=task.speed
        LogUtils.log("progress====" + task.percent)
        // This stays empty if no map entry points at this entity id.
        var taskid=""
        state.progress= task.percent
        // Every entry is scanned, so when several keys match, the last match decides taskid and
        // progress.
        service.downloadM3u8TaskIdMap.entries.forEach {
            if (it.value==task.downloadEntity?.id){
                taskid= it.key
                //获取m3u8合成时的进度
                val process= service.downloadM3u8ProcessMap.get(it.key)
                if (process!=null){
                    // For example, a percent of 40 with a stored merge progress of 65 shows 65,
                    // while a stored 30 keeps 40.
                    if (process>=task.percent){
                        state.progress= process.toInt()
                    }
                }
            }
        }
        state.taskId=taskid
        LogUtils.logInfo("DownloadService  taskId===$taskid")
        service.showNotify(state,2)
    }
