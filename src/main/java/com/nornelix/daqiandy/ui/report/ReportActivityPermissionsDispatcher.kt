/*
 * Gates ReportActivity's selectImg and selectImg33 behind runtime permissions. Each wrapper runs
 * its method at once when the permissions are held. Otherwise it saves the position and asks with
 * its own request code. The activity must pass its permission result to onRequestPermissionsResult
 * here for the saved call to run.
 */
package com.nornelix.daqiandy.ui.report

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Request codes tell the two results apart; other codes fall through the when untouched.
 */
private const val REQUEST_SELECTIMG = 18
private val PERMISSION_SELECTIMG = arrayOf(Manifest.permission.CAMERA)

private const val REQUEST_SELECTIMG33 = 19
/**
 * The READ_MEDIA permissions exist from Android 13 on, so this set is kept apart from the
 * camera-only one.
 */
private val PERMISSION_SELECTIMG33 = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.READ_MEDIA_VIDEO
)

/** The position waiting for the permission result; one slot per method, as the generated code keeps. */
private var PENDING_SELECTIMG: Int? = null
private var PENDING_SELECTIMG33: Int? = null

fun ReportActivity.selectImgWithPermissionCheck(position: Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMG)) {
        selectImg(position)
    } else {
        // A second call before the result arrives overwrites the position, so only the latest tap
        // runs.
        PENDING_SELECTIMG = position
        ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMG, REQUEST_SELECTIMG)
    }
}

fun ReportActivity.selectImg33WithPermissionCheck(position: Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMG33)) {
        selectImg33(position)
    } else {
        PENDING_SELECTIMG33 = position
        ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMG33, REQUEST_SELECTIMG33)
    }
}

/** Runs the pending method when every permission was granted; a refusal drops it. */
fun ReportActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SELECTIMG -> {
            val position = PENDING_SELECTIMG
            // Cleared before the grant check, so a refused request leaves nothing to run later.
            PENDING_SELECTIMG = null
            if (position != null && PermissionUtils.verifyPermissions(*grantResults)) selectImg(position)
        }
        REQUEST_SELECTIMG33 -> {
            val position = PENDING_SELECTIMG33
            PENDING_SELECTIMG33 = null
            if (position != null && PermissionUtils.verifyPermissions(*grantResults)) selectImg33(position)
        }
    }
}
