/*
 * Does nothing; the receiver is unused, so its warning is suppressed here.
 */
package com.nornelix.daqiandy.ui.splash

@Suppress("UnusedReceiverParameter")
internal suspend fun SplashModel.getAgreementConfigListDone() {
}
