/*
 * Sends adsRepository.report a MaxReportBody of fixed 6, the caller's type, and this app's package
 * name.
 */
package com.nornelix.daqiandy.ui.homepage

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

internal suspend fun HomePageViewModel.reportUserRequest(
    type: Int,
    context: Context
) {
    val body = MaxReportBody(
        6,
        type,
        AppUtils.getPackageName(context)
    )
    adsRepository.report(body)
}
