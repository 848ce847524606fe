/*
 * Cancel listener for a permission rationale dialog; pressing cancel cancels the wrapped
 * permission request instead of continuing.
 */
package com.nornelix.daqiandy.ui.filmdetail

import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.PermissionRequest

internal class CancelRationaleListener(
    private val request: PermissionRequest
) : CommonDialogFragment.CancelListener {
    override fun cancel() {
        request.cancel()
    }
}
