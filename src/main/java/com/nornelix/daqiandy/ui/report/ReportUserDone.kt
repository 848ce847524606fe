/*
 * A no-argument suspend callback with an empty body; invoking it does nothing.
 */
package com.nornelix.daqiandy.ui.report

internal val onReportUserDone: suspend () -> Unit = {

}
