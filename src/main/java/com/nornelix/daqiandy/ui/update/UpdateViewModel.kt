/*
 * Asks the server for the current app version and sorts the answer for the update screen. The
 * request carries the installed version name, a channel read from manifest meta-data and a device
 * id. The reply is posted to versionLiveData when it compares as newer than the installed version,
 * and to lastVersionLiveData otherwise.
 */
package com.nornelix.daqiandy.ui.update

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.UpdateUtil

import java.util.HashMap

import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils

class UpdateViewModel : BaseViewModel() {

    private val settingRepository by lazy {
        SettingRepository()
    }

    var versionLiveData = MutableLiveData<VersionBean>()
    var lastVersionLiveData = MutableLiveData<VersionBean>()

    fun updateVersion(context: Context) {
        val appName = AppUtils.getVersionName(context)
        val appMetaData = AppUtils.getMetaData(context, "UMENG_CHANNEL")
        LogUtils.d("appName====$appName appMetaData===$appMetaData ")
        launch({
            val map = HashMap<String, String>()
            map["channel"] = appMetaData
            map["clientType"] = "1"
            map["version"] = appName
            map["deviceId"] = DeviceInfoUtils.getIMEI(context)
            // Only Success and Error are handled, and any other state is ignored; a Success with
            // null data posts nothing.
            when (val resState = settingRepository.updateVersion(map)) {
                is ResState.Success -> {
                    resState.data?.let {
                        // A negative result from compareVersionName(installed, server) counts as
                        // an update being available, while zero or positive sends the reply to
                        // lastVersionLiveData.
                        if (UpdateUtil.compareVersionName(appName, it.version) < 0) {
                            versionLiveData.postValue(it)
                        } else {
                            lastVersionLiveData.postValue(it)
                        }
                    }
                }
                is ResState.Error -> {
                    LogUtils.e("ResState.===" + resState.exception)
                    toastStr.postValue(resState.exception.msg)
                }
                else -> {
                }
            }
        }, {}, {}, false)
    }
}
