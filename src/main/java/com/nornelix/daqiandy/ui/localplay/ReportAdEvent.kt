/*
 * Builds a report body from the event type, type and the app's package name, and sends it through
 * the model's ads repository.
 */
package com.nornelix.daqiandy.ui.localplay

import android.content.Context

import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

suspend fun LocalPlayViewModel.reportAdEvent(eventType: Int, type: Int, context: Context, model: LocalPlayViewModel) {
    val maxReportBody = MaxReportBody(
        eventType,
        type,
        AppUtils.getPackageName(context)
    )
    model.adsRepository.report(maxReportBody)
}
