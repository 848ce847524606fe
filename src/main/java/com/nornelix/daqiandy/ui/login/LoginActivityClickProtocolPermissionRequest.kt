/*
 * Wraps a LoginActivity as a PermissionRequest so the rationale flow can either ask for the
 * protocol permission or report denial.
 */
package com.nornelix.daqiandy.ui.login

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

// 点击用户协议、隐私条款 Request
class LoginActivityClickProtocolPermissionRequest(target: LoginActivity): PermissionRequest {

    /**
     * Weak, so a pending request does not keep the activity alive; both calls do nothing once it
     * is gone.
     */
    private val weakTarget: WeakReference<LoginActivity> = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.let {
            ActivityCompat.requestPermissions( it, PERMISSION_CLICKPROTOCOL, REQUEST_CLICKPROTOCOL)
        }
    }

    override fun cancel() {
        weakTarget.get()?.onPermissionDenied()
    }
}
