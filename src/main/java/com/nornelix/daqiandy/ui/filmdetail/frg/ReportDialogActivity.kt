package com.nornelix.daqiandy.ui.filmdetail.frg

import android.content.Context
import com.nornelix.daqiandy.ui.report.reportUser as reportUserRequest

/**
 * Reports an ad event of the detail page's native ad slot for the report dialog's host.
 */
object ReportDialogActivity {
    suspend fun loadUserReport(type: Int, context: Context, model: FragmentDetailNavSimilarViewModel) {
        model.reportUserRequest(type, context)
    }
}
