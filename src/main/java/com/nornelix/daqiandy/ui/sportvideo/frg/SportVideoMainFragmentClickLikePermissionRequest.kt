/*
 * Resumes or aborts the like action's permission request after its rationale dialog. The fragment
 * is held weakly, so proceed and cancel do nothing once it has been collected.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class SportVideoMainFragmentClickLikePermissionRequest(target: SportVideoMainFragment) : PermissionRequest {
    private val weakTarget: WeakReference<SportVideoMainFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_CLICKLIKE, 23)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
