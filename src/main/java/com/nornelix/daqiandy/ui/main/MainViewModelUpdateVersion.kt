/*
 * Asks the setting repository for version info, sending the channel, client type "1", version name
 * and device id. When the server's version compares as newer, it posts the returned data to
 * versionLiveData for observers. A Success response sets updateRequest to true, even when it
 * carries no data. An Error logs the exception, posts its message to toastStr and sets
 * updateRequest to false. Prompts other than type 2 are limited by a timestamp stored in
 * AppConfig.
 */
package com.nornelix.daqiandy.ui.main

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.utils.UpdateUtil

 suspend fun MainViewModel.updateVersionRequest(
    appMetaData: String,
    appVersionName: String,
    context: Context
) {
    val map = HashMap<String, String>()
    map["channel"] = appMetaData
    map["clientType"] = "1"
    map["version"] = appVersionName
    map["deviceId"] = DeviceInfoUtils.getIMEI(context)
    when (val response = settingRepository.updateVersion(map)) {
        is ResState.Success -> {
            updateRequest = true
            val versionBean = response.data

            // A Success with null data ends here with no prompt, but updateRequest has already
            // been set to true.
            if (versionBean == null)
                return

            val localVersion = appVersionName
            val serverVersion = versionBean.version

            val result = UpdateUtil.compareVersionName(localVersion, serverVersion)
            // Only a negative comparison result can post anything; zero or a positive result ends
            // with no prompt.
            if (result < 0) {
                val lastUpdateTime = AppConfig.getUpdateTime()

                // Update type 2 is posted every time; other types at most once per day
                if (versionBean.updateType == 2) {
                    versionLiveData.postValue(versionBean)
                } else {
                    // A stored time of 0L means no prompt has been recorded, so the first one
                    // posts at once and saves the current time.
                    if (lastUpdateTime == 0L) {
                        AppConfig.saveUpdateTime(System.currentTimeMillis())
                        versionLiveData.postValue(versionBean)
                    } else {
                        // For example, a time saved yesterday leads to a post and a new saved
                        // time, and a second call later the same day posts nothing.
                        if (!DateUtil.isSameData(System.currentTimeMillis(), lastUpdateTime)) {
                            AppConfig.saveUpdateTime(System.currentTimeMillis())
                            versionLiveData.postValue(versionBean)
                        }
                    }
                }
            }
        }
        is ResState.Error -> {
            LogUtils.e("ResState.===" + response.exception)
            toastStr.postValue(response.exception.msg)
            updateRequest = false
        }
    }
}
