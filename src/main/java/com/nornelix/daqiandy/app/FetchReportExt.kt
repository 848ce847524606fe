/*
 * Reports the device width and screen height, as decimal strings, through the settings repository
 * and may adopt the returned device id. Failures are logged with their exception message, and any
 * other result state does nothing.
 */
package com.nornelix.daqiandy.app

import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.ReportExtBody

suspend fun fetchReportExt(application: DqApplication, helper: DomainLogicHelper) {
    LogUtils.log("复写域名 == 域名检查结束-- 印度推广移动端获取扩展信息")
    val requestData: ReportExtBody = ReportExtBody(
        DeviceInfoUtils.getDeviceWidth(application).toString(),
        DeviceInfoUtils.getScreenHeight(application).toString())
    // 印度推广移动端获取扩展信息
    when (val state = helper.settingRepository.getReportExt(requestData)) {
        is ResState.Success -> {
            // An existing non-empty id is kept. Only a null or empty id gets filled, and only when
            // the success carries data.
            if (DqApplication.deviceId.isNullOrEmpty()) {
                state.data?.let {
                    DqApplication.deviceId = it.deviceId
                }
            }
            LogUtils.log("复写域名 == 域名检查结束-- 印度推广移动端获取扩展信息 成功")
        }
        is ResState.Error -> {
            LogUtils.log("复写域名 == 域名检查结束-- 印度推广移动端获取扩展信息 失败" + state.exception.localizedMessage)
        }
        else -> {

        }
    }
}
