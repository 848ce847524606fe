/*
 * Suspend action that sends channel, client type, version name and device ID to the view model's
 * settings repository. It then posts one of three results to the view model's LiveData: the
 * returned version data, the setting_version_tip string, or the error message.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.utils.UpdateUtil

internal class UpdateVersionAction(
    private val appMetaData: String,
    private val appVersionName: String,
    private val context: Context,
    private val model: SettingViewModel,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val hashMast = HashMap<String, String>()
        hashMast["channel"] = appMetaData
        hashMast["clientType"] = "1"
        hashMast["version"] = appVersionName
        hashMast["deviceId"] = DeviceInfoUtils.getIMEI(context)

        when(val resState = model.settingRepository.updateVersion(hashMast)){
            is ResState.Success -> {
                val data = resState.data
                // A success that carries null data posts nothing, so no feedback reaches the UI in
                // that case.
                if (data!=null){
                    // The update data is posted only when comparing the local version name with
                    // the server's gives a negative result. Zero or positive falls through to the
                    // tip toast.
                    if (UpdateUtil.compareVersionName(appVersionName, data.version) < 0) {
                        model.versionLiveData.postValue(data)
                    } else {
                        model.toastStr.postValue(context.getString(R.string.setting_version_tip))
                    }
                }
            }

            is ResState.Error -> {
                // On error, the exception is logged and its message is also posted to toastStr.
                LogUtils.log("ResState.===" +resState.exception)
                model.toastStr.postValue(resState.exception.msg)
            }
        }
    }
}
