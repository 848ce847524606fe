/*
 * Passed to showRationalePermission5 so the rationale can go on or stop. proceed requests
 * PERMISSION_TAKEPHOTO33 under code 5, and cancel calls onPermissionDenied4. The activity is held
 * weakly, so once it has been collected both calls return without doing anything.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class EditCommentActivityTakePhoto33PermissionRequest(target: EditCommentActivity) : PermissionRequest {
    private val weakTarget: WeakReference<EditCommentActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO33, 5)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied4()
    }
}
