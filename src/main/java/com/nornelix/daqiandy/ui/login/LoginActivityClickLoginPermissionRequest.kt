/*
 * Holds the pending READ_PHONE_STATE request for clickLogin through a weak reference, so it does
 * not keep a destroyed activity alive; proceed asks the system, and cancel reports the denial.
 */
package com.nornelix.daqiandy.ui.login

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.PermissionRequest

internal class LoginActivityClickLoginPermissionRequest(target: LoginActivity) : PermissionRequest {
    private val weakTarget: WeakReference<LoginActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_CLICKLOGIN, 9)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }



}
