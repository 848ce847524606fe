package com.nornelix.daqiandy.ui.splash

import com.nornelix.base.exption.HandleException

// The error is ignored.
private suspend fun SplashModel.getAgreementConfigListError(e: HandleException) {
}
