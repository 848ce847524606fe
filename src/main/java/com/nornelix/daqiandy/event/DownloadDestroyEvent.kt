package com.nornelix.daqiandy.event

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * 下载服务销毁，下载任务已停止
 */
class DownloadDestroyEvent(
    var type: Int
) : LiveEvent
