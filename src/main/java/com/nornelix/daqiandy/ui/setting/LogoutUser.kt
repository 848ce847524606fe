/*
 * Sends the device ID to the repository's logout call and ends the local session through doLogout
 * on success. On error it shows the exception message as a toast and logs out locally only under
 * the condition below.
 */
package com.nornelix.daqiandy.ui.setting

import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.NetUtil
import com.nornelix.daqiandy.app.DqApplication

suspend fun SettingActivity.logoutUser(model: SettingViewModel) {
    val appDeviceId = DeviceInfoUtils.getIMEI(this)

    val params: HashMap<String, String> = HashMap()
    params["deviceId"] = appDeviceId
    when (val itr = model.settingRepository.logout(params)) {
        is ResState.Success -> {
            model.doLogout(this)
        }
        is ResState.Error -> {
            LogUtils.logInfo("ResState.===${itr.exception}")
            // The toast appears for every error, including errors that go on to log out. For
            // example, code 401 shows a toast and keeps the session.
            model.toastStr.postValue(itr.exception.msg)
            // Server-side error codes (600 and above) while online still end the local session
            if (NetUtil.isNetworkConnected(DqApplication.instance)
                &&  itr.exception.code>= 600){
                model.doLogout(this)
            }
        }
    }
}
