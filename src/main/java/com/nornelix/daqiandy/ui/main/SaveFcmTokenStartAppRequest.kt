/*
 * Sends a string map to settingRepository.saveFcmToken and does not check the result or update
 * AppConfig.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.daqiandy.app.DqApplication

suspend fun MainViewModel.saveFcmTokenStartAppRequest(fireBaseToken: String) {
    //打开APP上传FCM推送token
    val mDataBean = HashMap<String, String>()
    mDataBean["token"] = fireBaseToken
    // The device id comes from DeviceInfoUtils.getIMEI, using the application instance as context.
    mDataBean["deviceId"] = (DeviceInfoUtils.getIMEI(DqApplication.instance))
    settingRepository.saveFcmToken(mDataBean)
}
