/*
 * Forwards the dialog's confirm callback to PermissionRequest.proceed, so accepting the rationale
 * resumes the pending permission request.
 */
package com.nornelix.daqiandy.ui.mine

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.PermissionRequest

class MineFragmentRationaleConfirmListener(private val request: PermissionRequest) : CommonDialogFragment.ConfirmListener {
    override fun confirm() {
        request.proceed()
    }
}
