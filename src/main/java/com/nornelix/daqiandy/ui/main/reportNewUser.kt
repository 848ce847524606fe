/*
 * Builds a MaxReportBody with the fixed id 3, the caller's type and the app's package name, then
 * passes it to adsRepository.report.
 */
package com.nornelix.daqiandy.ui.main

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

/**
 * type goes straight into the report body without checks.
 */
internal suspend fun MainViewModel.reportNewUserRequest(type: Int, context: Context) {
    // The package name comes from the Context passed in on each call.
    val packName = AppUtils.getPackageName(context)
    val reportOpenAppBody = MaxReportBody(
        id = 3, type = type, packageName = packName
    )
    adsRepository.report(
        reportOpenAppBody
    )
}
