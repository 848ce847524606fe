/*
 * Passed to showRationalePermission so the rationale can go on or stop. proceed requests
 * PERMISSION_SELECTIMAGE under code 2, and cancel calls onPermissionDenied. The activity is held
 * weakly, so once it has been collected both calls return without doing anything.
 */
package com.nornelix.daqiandy.ui.filmdetail.comment

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class EditCommentActivitySelectImagePermissionRequest(target: EditCommentActivity) : PermissionRequest {
    private val weakTarget: WeakReference<EditCommentActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, 2)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
