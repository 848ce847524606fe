/*
 * Builds a MaxReportBody from 13, the given type and the app's package name, then sends it to the
 * view model's adsRepository.
 */
package com.nornelix.daqiandy.ui.search

import android.content.Context
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.requestBody.MaxReportBody

internal class ReportUserRequest(
    private val type: Int,
    private val context: Context,
    private val viewModel: SearchViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val params = MaxReportBody(
            13,
            type,
            AppUtils.getPackageName(context)
        )
        // Exceptions from report are not caught here, so they reach whoever invokes this.
        viewModel.adsRepository.report(params)
    }
}
