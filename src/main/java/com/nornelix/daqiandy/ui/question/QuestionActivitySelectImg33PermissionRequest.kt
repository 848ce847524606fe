/*
 * Wraps a pending selectImg33 call: proceed() asks the system with the shared code, cancel() calls
 * the denied hook, and grant() runs it at the stored position.
 */
package com.nornelix.daqiandy.ui.question

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class QuestionActivitySelectImg33PermissionRequest(target: QuestionActivity, private val position : Int) : GrantableRequest {
    /**
     * Held weakly so a pending request cannot keep the activity alive; each callback returns
     * quietly once it is gone.
     */
    private val weakTarget: WeakReference<QuestionActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMG33, REQUEST_SELECTIMG33)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied4()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.selectImg33(position)
    }
}
