/*
 * Request object in the download click permission flow. proceed asks the system for
 * PERMISSION_DOWNLOADCLICK with request code 6. cancel reports the denial through
 * onPermissionDenied, and grant runs downloadClick with the stored type and episodes.
 */
package com.nornelix.daqiandy.ui.filmdetail

import androidx.core.app.ActivityCompat
import com.nornelix.daqiandy.bean.MovieResult
import permissions.dispatcher.GrantableRequest
import java.lang.ref.WeakReference

internal class FilmDetailActivityDownloadClickPermissionRequest(
    target: FilmDetailActivity,
    private val type: Int,
    private val bean: List<MovieResult.EpisodeBean>
) : GrantableRequest {
    /**
     * Held weakly so a pending request does not keep the activity alive; each method returns
     * without effect once the activity is gone.
     */
    private val weakTarget = WeakReference<FilmDetailActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADCLICK, 6)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.downloadClick(type, bean)
    }
}
