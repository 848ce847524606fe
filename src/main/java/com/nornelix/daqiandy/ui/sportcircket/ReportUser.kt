/*
 * Sends a report to the ads repository with the fixed value 19, the given type and the app's
 * package name.
 */
package com.nornelix.daqiandy.ui.sportcircket

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

suspend fun reportUser(type: Int, context: Context, model: SportCricketViewModel) {
    val packageName = AppUtils.getPackageName(context)
    val bodyMaxReportBody = MaxReportBody(19, type, packageName)
    model.adsRepository.report(bodyMaxReportBody)
}
