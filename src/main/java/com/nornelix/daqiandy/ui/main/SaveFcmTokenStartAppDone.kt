/*
 * Suspending MainViewModel extension that takes no arguments and has an empty body.
 */
package com.nornelix.daqiandy.ui.main

suspend fun MainViewModel.saveFcmTokenStartAppDone() {

}
