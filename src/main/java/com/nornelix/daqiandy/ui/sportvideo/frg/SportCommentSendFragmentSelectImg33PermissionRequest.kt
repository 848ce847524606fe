/*
 * Lets the media-read variant's rationale dialog resume or abort the request. The fragment is held
 * weakly, so a pending dialog does not keep it alive, and both calls do nothing once it is
 * collected.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class SportCommentSendFragmentSelectImg33PermissionRequest(target: SportCommentSendFragment) : PermissionRequest {
    private val weakTarget: WeakReference<SportCommentSendFragment> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        target.requestPermissions(PERMISSION_SELECTIMG33, REQUEST_SELECTIMG33)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied33()
    }
}
