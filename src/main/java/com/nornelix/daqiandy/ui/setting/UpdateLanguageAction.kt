/*
 * Suspend action that sends the device ID and chosen language through the view model's settings
 * repository. It then posts the bean to updateLanguageLiveData on success, or the error message to
 * toastCenterStr on failure.
 */
package com.nornelix.daqiandy.ui.setting

import android.content.Context
import com.nornelix.base.ResState
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.utils.DeviceInfoUtils

internal class UpdateLanguageAction(
    private val context: Context,
    private val model: SettingViewModel,
    private val languageBean: LanguageBean,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val hashMap = HashMap<String, String>()
        hashMap["deviceId"] = DeviceInfoUtils.getIMEI(context)
        // A null language value is sent as an empty string.
        hashMap["language"] = languageBean.value ?: ""
        when (val resState = model.settingRepository.updateLanguage(hashMap)) {
            is ResState.Success -> model.updateLanguageLiveData.postValue(languageBean)

            is ResState.Error -> model.toastCenterStr.postValue(resState.exception.msg)
        }
    }
}
