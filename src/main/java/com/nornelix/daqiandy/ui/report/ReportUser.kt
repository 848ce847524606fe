/*
 * Adds a suspend extension that builds a MaxReportBody and submits it through the view model's
 * adsRepository.
 */
package com.nornelix.daqiandy.ui.report

import android.content.Context
import com.nornelix.daqiandy.ui.filmdetail.frg.FragmentDetailNavSimilarViewModel

import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

suspend fun FragmentDetailNavSimilarViewModel.reportUser(type: Int,context: Context) {
    val packageName = AppUtils.getPackageName(context)
    // The arguments are the fixed value 11, the caller's type, then the app's package name.
    val body = MaxReportBody(11,type,packageName)
    adsRepository.report(body)
}
