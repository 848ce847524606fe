package com.nornelix.daqiandy.ui.report

import com.nornelix.daqiandy.bean.ReportTypeBean

/**
 * Hands the chosen report reason of a film back to the screen that reports it.
 */
interface ReportVideoFragmentDialogListener {
    fun resultCallBack(reportTypeBean: ReportTypeBean, description: String, uiEventType: Int)
}
