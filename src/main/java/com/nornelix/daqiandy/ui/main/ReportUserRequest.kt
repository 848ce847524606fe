/*
 * Reports an event type for this app through adsRepository.report, tagging it with the app's
 * package name.
 */
package com.nornelix.daqiandy.ui.main

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

suspend fun MainViewModel.reportUserRequest(type: Int, context: Context) {
    val packageName = AppUtils.getPackageName(context)
    // The body carries a fixed 1, the caller's type and the package name.
    val reportBody = MaxReportBody(1, type, packageName)
    adsRepository.report(reportBody)
}
