/*
 * Holds a pending photo-capture request for the rationale dialog: proceed re-requests camera and
 * storage under code 26, and cancel calls onPermissionDenied1.
 */
package com.nornelix.daqiandy.ui.usermessage

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import permissions.dispatcher.PermissionRequest

internal class UserMessageActivityTakePhotoPermissionRequest constructor(target: UserMessageActivity) : PermissionRequest {

    /**
     * Held weakly, so both methods silently do nothing once the activity has been cleared.
     */
    private val weakTarget: WeakReference<UserMessageActivity> = WeakReference(target)

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied1()
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, 26)
    }
}
