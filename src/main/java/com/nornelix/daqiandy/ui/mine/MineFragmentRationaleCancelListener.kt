/*
 * Forwards the dialog's cancel callback to PermissionRequest.cancel, so dismissing the rationale
 * abandons the pending request.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.PermissionRequest

class MineFragmentRationaleCancelListener(private val request: PermissionRequest) : CommonDialogFragment.CancelListener {
    override fun cancel() {
        request.cancel()
    }
}
