package com.nornelix.daqiandy.ui.report

import com.nornelix.daqiandy.ui.report.ReportRepository

// Initializer for the view model's lazily created report repository.
internal val newReportRepository: () -> ReportRepository = { ReportRepository() }
