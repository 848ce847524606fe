/*
 * Asks the setting repository whether a newer app version exists and, if so, posts the returned
 * version info to versionLiveData. Forced updates (updateType 2) are posted on every check. Other
 * updates are posted only when no prompt time is stored in AppConfig yet, or when
 * DateUtil.isSameData says the stored time falls on a different date. Errors go to toastStr, and
 * updateRequest reflects the last outcome.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.utils.UpdateUtil

internal suspend fun FilmDetailViewModel.checkVersionUpdate(
    appMetaData: String,
    appVersionName: String,
    context: Context
) {
    // Request fields; clientType is fixed at "1" and deviceId comes from the device utilities.
    val map = HashMap<String, String>()
    map["channel"] = appMetaData
    map["clientType"] = "1"
    map["version"] = appVersionName
    map["deviceId"] = DeviceInfoUtils.getIMEI(context)
    when (val uiState = settingRepository.updateVersion(map)) {
        is ResState.Success -> {
            // Set on any successful response, even when the body is null or no update is needed.
            updateRequest = true
            val versionBean = uiState.data
            if (null != versionBean) {
                val compareVersionName =
                    UpdateUtil.compareVersionName(appVersionName, versionBean.version)
                // Only a negative result, meaning the local version ranks below the server's,
                // leads to a prompt.
                if (compareVersionName < 0) {
                    //版本号小于服务器的版本号
                    val updateTime = AppConfig.getUpdateTime()
                    if (versionBean.updateType == 2) {
                        //强制升级
                        versionLiveData.postValue(versionBean)
                    } else {
                        // Zero means no prompt time was saved yet, so the first optional prompt
                        // always shows and stamps the time.
                        if (updateTime == 0L) {
                            AppConfig.saveUpdateTime(System.currentTimeMillis())
                            versionLiveData.postValue(versionBean)
                        } else {
                            if (!DateUtil.isSameData(System.currentTimeMillis(), updateTime)) {
                                AppConfig.saveUpdateTime(System.currentTimeMillis())
                                versionLiveData.postValue(versionBean)
                            }
                        }
                    }
                }
            }
        }
        is ResState.Error -> {
            LogUtils.error("ResState.===${uiState.exception}")
            toastStr.postValue(uiState.exception.msg)
            updateRequest = false
        }
    }
}
