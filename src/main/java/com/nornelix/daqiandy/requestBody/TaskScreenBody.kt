package com.nornelix.daqiandy.requestBody

/**
 * 奖励中心任务弹窗上报
 */
data class TaskScreenBody(
    var taskId: String
)
