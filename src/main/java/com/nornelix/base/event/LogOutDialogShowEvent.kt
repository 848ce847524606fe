/*
 * A LiveEventBus event carrying a nullable device model, plus a mutable key string.
 */
package com.nornelix.base.event

import com.jeremyliao.liveeventbus.core.LiveEvent

class LogOutDialogShowEvent(var deviceModel: String?) :
    LiveEvent {
    companion object {
        var LOG_OUT_DIALOG = "log_out_dialog"
    }
}
