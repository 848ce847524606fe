/*
 * Passed to showRationalePermission3 so the rationale can go on or stop. proceed requests
 * PERMISSION_SELECTIMAGE33 under code 3, and cancel calls onPermissionDenied2. The activity is
 * held weakly, so once it has been collected both calls return without doing anything.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class EditCommentActivitySelectImage33PermissionRequest(target: EditCommentActivity) : PermissionRequest {
    private val weakTarget: WeakReference<EditCommentActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE33, 3)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied2()
    }
}
