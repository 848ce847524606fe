/*
 * A suspend callback that receives a HandleException, ignores it and does nothing.
 */
package com.nornelix.daqiandy.ui.report

import com.nornelix.base.exption.HandleException

internal val onReportFilmShareFailure: suspend (HandleException) -> Unit = { exception ->
}
