package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.exption.HandleException

// The error is ignored.
internal suspend fun SplashModel.getAppModuleSettingError(e: HandleException) {
}
