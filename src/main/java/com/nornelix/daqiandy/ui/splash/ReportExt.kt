/*
 * Sends the device width and screen height, as strings, to the settings repository's report call.
 * When the call succeeds, the returned device id is stored in DqApplication. A failed call is only
 * logged, and nothing is thrown.
 */
package com.nornelix.daqiandy.ui.splash

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.requestBody.ReportExtBody

suspend fun SplashModel.reportExt(content: Context) {
    val map = ReportExtBody(
        DeviceInfoUtils.getDeviceWidth(content).toString(),
        DeviceInfoUtils.getScreenHeight(content).toString()
    )
    when (val mVrBean = settingRepository.getReportExt(map)) {
        is ResState.Success -> {
            // An id that is already set is kept, and a null data payload leaves the stored id
            // unchanged.
            if (DqApplication.deviceId.isNullOrEmpty()) {
                mVrBean.data?.apply {
                    DqApplication.deviceId = this.deviceId
                }
            }
        }

        is ResState.Error -> {
            LogUtils.log("ResState.===${mVrBean.exception}")
        }
    }
}
