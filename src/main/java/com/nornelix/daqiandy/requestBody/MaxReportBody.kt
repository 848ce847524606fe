/*
 * Request body that carries an id, a package name and an event type code, which is click 1 or show
 * 2.
 */
package com.nornelix.daqiandy.requestBody

data class MaxReportBody (
        var id: Int,
        var type: Int,
        var packageName: String
) {
    companion object {
        const val TYPE_CLICK_EVENT = 1
        const val TYPE_SHOW_EVENT = 2
    }
}
