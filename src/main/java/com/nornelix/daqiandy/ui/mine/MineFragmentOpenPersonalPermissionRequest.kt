/*
 * Wraps a weakly held MineFragment so a rationale dialog can resume or abandon the openPersonal
 * permission request; once the fragment is collected, both calls return without effect.
 */
package com.nornelix.daqiandy.ui.mine

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class MineFragmentOpenPersonalPermissionRequest(target: MineFragment) : PermissionRequest {
    private val weakTarget: WeakReference<MineFragment> = WeakReference<MineFragment>(target)

    override fun proceed() {
        val target = this.weakTarget.get() ?: return
        // Code 13 must equal REQUEST_OPENPERSONAL so that onRequestPermissionsResult routes the
        // answer to openPersonal.
        target.requestPermissions(PERMISSION_OPENPERSONAL, 13)
    }

    override fun cancel() {
        val target = this.weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
