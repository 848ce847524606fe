package com.nornelix.daqiandy.ui.splash

/**
 * Completion needs no follow-up; the suppression silences the unused-receiver warning.
 */
@Suppress("UnusedReceiverParameter")
private suspend fun SplashModel.getAdsStateDone() {
}
