/*
 * Holds a pending SMS share until permission is granted. The activity is held weakly, so grant and
 * proceed return silently once it is gone.
 */
package com.nornelix.daqiandy.ui.filmdetail

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import permissions.dispatcher.GrantableRequest

internal class FilmDetailActivitySendMessagePermissionRequest(target: FilmDetailActivity, private val shareContent: String) : GrantableRequest {
    private val weakTarget: WeakReference<FilmDetailActivity> = WeakReference(target)

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.sendMessage(shareContent)
    }

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // Code 8 must equal REQUEST_SENDMESSAGE so that the result reaches its branch.
        ActivityCompat.requestPermissions(target, PERMISSION_SENDMESSAGE, 8)
    }

    override fun cancel() {
    }
}
