/*
 * Uploads the Firebase token, wrapped in SaveFcmTokenBody with a fixed 1, through
 * settingRepository.saveFcmToken.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.base.ResState
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.requestBody.SaveFcmTokenBody

suspend fun MainViewModel.saveFcmTokenRequest(fireBaseToken: String?) {
    val mDataBean = SaveFcmTokenBody(1, fireBaseToken)
    val data = settingRepository.saveFcmToken(mDataBean)
    // Only a ResState.Success result marks the token as saved in AppConfig.
    if (data is ResState.Success) {
        AppConfig.saveFcmTokenState()
    }
}
