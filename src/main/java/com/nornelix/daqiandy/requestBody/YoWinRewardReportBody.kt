/*
 * Reports a yowin task for a package; deviceId may be null.
 */
package com.nornelix.daqiandy.requestBody

data class YoWinRewardReportBody(
    //设备号
    var deviceId: String?,
    //包名
    var packageName: String,
    //yowin积分任务类型
    var taskId: Int,
    //客户端类型
    var clientType: Int = 1
) {

    /**
     * Named task codes to pass as taskId.
     */
    companion object {
        const val TYPE_YOWIN_REWARD_BOX = 4
        const val TYPE_YOWIN_REWARD_SHARE = 14

    }
}
