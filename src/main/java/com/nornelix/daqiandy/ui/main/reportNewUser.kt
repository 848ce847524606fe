package com.nornelix.daqiandy.ui.main

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

/**
 * type goes straight into reportType without checks.
 */
private suspend fun MainViewModel.reportNewUser(type: Int, context: Context) {
    val packName = AppUtils.getPackageName(context)
    val reportOpenAppBody = MaxReportBody(
        platformType = 3, reportType = type, packageName = packName
    )
    // The report result is dropped, so callers never learn its outcome.
    adsRepository.report(
        reportOpenAppBody
    )
}
