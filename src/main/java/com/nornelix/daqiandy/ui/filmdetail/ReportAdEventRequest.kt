/*
 * Reports an ad event: bundles both integer codes with this app's package name and hands them to
 * the view model's adsRepository.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

suspend fun reportAdEventRequest(
    eventType: Int,
    type: Int,
    context: Context,
    model: FilmDetailViewModel
) {
    val packageName = AppUtils.getPackageName(context)
    // Arguments are positional: eventType, then type, then packageName.
    val requestBody = MaxReportBody(eventType, type, packageName)
    model.adsRepository.report(requestBody)
}
