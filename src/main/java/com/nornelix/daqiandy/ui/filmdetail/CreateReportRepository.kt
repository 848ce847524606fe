/*
 * Returns a new ReportRepository on every call, so no instance is shared.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.ui.report.ReportRepository

fun createReportRepository(): ReportRepository {
    return ReportRepository()
}
