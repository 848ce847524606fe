package com.nornelix.daqiandy.widgets

/**
 * The treasure box openings left today; timestamp tells which day the count belongs to.
 */
data class TreasureBoxViewRemainTimesBean(
    var remainTimes: Int,
    var timestamp: Long
)
