/*
 * Holds a pending image-selection request for the rationale dialog: proceed re-requests the
 * storage permissions under code 24, and cancel reports denial.
 */
package com.nornelix.daqiandy.ui.usermessage

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class UserMessageActivitySelectImagePermissionRequest constructor(target: UserMessageActivity) : PermissionRequest {

    /**
     * Held weakly so a finished activity is not kept alive; both methods do nothing once it has
     * been cleared.
     */
    private val weakTarget: WeakReference<UserMessageActivity> = WeakReference(target)

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, 24)
    }
}
