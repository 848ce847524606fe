/*
 * Sends the FCM token to settingRepository with the fixed platformType 2. It sets the AppConfig
 * sports-page flag only when the result is ResState.Success, and ignores any other result.
 */
package com.nornelix.daqiandy.ui.main

import com.nornelix.base.ResState
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.requestBody.SaveFcmTokenBody

/**
 * A null token is still sent, because fcmToken takes the nullable value as it is.
 */
internal suspend fun MainViewModel.saveFcmTokenAndMark(fireBaseToken: String?) {
    /**保存 FCM Token*/
    val saveFcmTokenBody = SaveFcmTokenBody(
        platformType = 2,
        fcmToken = fireBaseToken
    )
    // Suspends until the repository returns a ResState, which the when branch then checks.
    val saveFcmTokenResult = settingRepository.saveFcmToken(
        saveFcmTokenBody
    )
    /**保存成功后记录已打开体育页 */
    when (saveFcmTokenResult) {
        is ResState.Success -> {
            AppConfig.saveAppHasOpenSportsCricketPage()
        }

        else -> {}
    }
}
