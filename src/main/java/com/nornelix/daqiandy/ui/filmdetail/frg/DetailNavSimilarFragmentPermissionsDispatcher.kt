/*
 * Runs the similar tab's download actions behind runtime permission checks. There are two flows,
 * each with its own permission set and request code: the storage flow and the API 33 media and
 * notification flow. Each check either runs the action at once, shows the fragment's rationale
 * with a request object, or asks the system. onRequestPermissionsResult uses the request code to
 * send the answer to the matching flow.
 */
@file:JvmName("DetailNavSimilarFragmentPermissionsDispatcher")

package com.nornelix.daqiandy.ui.filmdetail.frg

import android.os.Build
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The request codes let onRequestPermissionsResult tell the two flows apart.
 */
private const val REQUEST_CLICKDOWNLOAD = 9

private val PERMISSION_CLICKDOWNLOAD = arrayOf(
    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
)

private const val REQUEST_CLICKDOWNLOAD33 = 10

/**
 * All four must be granted before clickDownload33 runs.
 */
private val PERMISSION_CLICKDOWNLOAD33 = arrayOf(
    "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO",
    "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS"
)

/**
 * Above API 32 the storage permissions are not asked for (maxSdkVersion = 32), so the download
 * runs at once.
 */
fun DetailNavSimilarFragment.clickDownloadWithPermissionCheck() {
    when {
        Build.VERSION.SDK_INT > 32 -> clickDownload()
        // Granted: run. Rationale due: the fragment shows it and can resume through the request
        // object. Otherwise the system dialog is shown.
        PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CLICKDOWNLOAD) -> clickDownload()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKDOWNLOAD) ->
            showRationalePermission(DetailNavSimilarFragmentPermissionRequest(this, PERMISSION_CLICKDOWNLOAD, REQUEST_CLICKDOWNLOAD))
        else -> requestPermissions(PERMISSION_CLICKDOWNLOAD, REQUEST_CLICKDOWNLOAD)
    }
}

/**
 * This path makes no SDK version check.
 */
fun DetailNavSimilarFragment.clickDownload33WithPermissionCheck() {
    when {
        PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CLICKDOWNLOAD33) -> clickDownload33()
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKDOWNLOAD33) ->
            showRationalePermission33(DetailNavSimilarFragmentPermissionRequest(this, PERMISSION_CLICKDOWNLOAD33, REQUEST_CLICKDOWNLOAD33))
        else -> requestPermissions(PERMISSION_CLICKDOWNLOAD33, REQUEST_CLICKDOWNLOAD33)
    }
}

fun DetailNavSimilarFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Any other request code is ignored.
    when (requestCode) {
        REQUEST_CLICKDOWNLOAD -> when {
            // verifyPermissions needs every entry in grantResults granted.
            PermissionUtils.verifyPermissions(*grantResults) -> clickDownload()
            // A denial after which the system no longer offers a rationale is handled as "never
            // ask again"; one that still offers it is an ordinary denial.
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKDOWNLOAD) -> onPermissionNeverAskAgain()
            else -> onPermissionDenied()
        }
        REQUEST_CLICKDOWNLOAD33 -> when {
            PermissionUtils.verifyPermissions(*grantResults) -> clickDownload33()
            !PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKDOWNLOAD33) -> onPermissionNeverAskAgain33()
            else -> onPermissionDenied33()
        }
    }
}

/**
 * Holds the fragment weakly; proceed asks again with the same request code, cancel counts as a
 * denial.
 */
private class DetailNavSimilarFragmentPermissionRequest(
    target: DetailNavSimilarFragment,
    private val permissions: Array<String>,
    private val requestCode: Int
) : PermissionRequest {
    /**
     * Held weakly so a pending rationale does not keep the fragment alive; once it has been
     * collected, proceed and cancel do nothing.
     */
    private val weakTarget = WeakReference(target)

    override fun proceed() {
        weakTarget.get()?.requestPermissions(permissions, requestCode)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        // Every code other than REQUEST_CLICKDOWNLOAD counts as the API 33 flow.
        if (requestCode == REQUEST_CLICKDOWNLOAD) target.onPermissionDenied() else target.onPermissionDenied33()
    }
}
