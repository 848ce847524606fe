/*
 * Confirm listener for a permission rationale dialog; pressing confirm calls proceed on the
 * wrapped request, which continues the permission flow.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.PermissionRequest

internal class ConfirmRationale33Listener(
    private val request: PermissionRequest
) : CommonDialogFragment.ConfirmListener {
    override fun confirm() {
        request.proceed()
    }
}
