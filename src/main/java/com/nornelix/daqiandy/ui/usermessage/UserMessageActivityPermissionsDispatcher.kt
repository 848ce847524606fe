/*
 * Wraps UserMessageActivity's image selection and photo capture in runtime permission checks. Each
 * WithPermissionCheck extension runs its action at once when every permission in its set is held,
 * and otherwise asks for them under its own request code. The storage-permission variants may
 * first show a rationale through a PermissionRequest object. onRequestPermissionsResult then
 * routes the system's answer by that code to the matching action or denial handler.
 */
@file:JvmName("UserMessageActivityPermissionsDispatcher")

package com.nornelix.daqiandy.ui.usermessage

import android.Manifest

import androidx.core.app.ActivityCompat

import permissions.dispatcher.PermissionUtils

internal val PERMISSION_SELECTIMAGE = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

private val PERMISSION_SELECTIMAGE33 = arrayOf(
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.READ_MEDIA_VIDEO,
)

internal val PERMISSION_TAKEPHOTO = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
)

private val PERMISSION_TAKEPHOTO33 = arrayOf(
    Manifest.permission.CAMERA,
    Manifest.permission.READ_MEDIA_IMAGES,
    Manifest.permission.READ_MEDIA_AUDIO,
    Manifest.permission.READ_MEDIA_VIDEO,
)

/**
 * Codes 24 to 27 must stay distinct so onRequestPermissionsResult can route each answer. The
 * request classes pass the literals 24 and 26, so changing these constants also breaks their
 * proceed path.
 */
private const val REQUEST_SELECTIMAGE = 24

private const val REQUEST_SELECTIMAGE33 = 25

private const val REQUEST_TAKEPHOTO = 26

private const val REQUEST_TAKEPHOTO33 = 27

/**
 * The 33 variants ask for media permissions and never show a rationale; they go straight to the
 * system request.
 */
fun UserMessageActivity.selectImage33WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMAGE33)) {
        selectImage33()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMAGE33, REQUEST_SELECTIMAGE33)
    }
}

fun UserMessageActivity.selectImageWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMAGE)) {
        selectImage()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMAGE)) {
        showRationalePermission(UserMessageActivitySelectImagePermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMAGE, REQUEST_SELECTIMAGE)
    }
}

fun UserMessageActivity.takePhoto33WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TAKEPHOTO33)) {
        takePhoto33()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_TAKEPHOTO33, REQUEST_TAKEPHOTO33)
    }
}

fun UserMessageActivity.takePhotoWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TAKEPHOTO)) {
        takePhoto()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
        // Same rationale flow as image selection, but through the numbered handlers
        // showRationalePermission1 and onPermissionDenied1.
        showRationalePermission1(UserMessageActivityTakePhotoPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO)
    }
}

/**
 * Must be forwarded from the activity's own result callback. Codes not listed here are ignored,
 * and the grant results are judged as a whole, so one refused permission counts as a denial.
 */
fun UserMessageActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SELECTIMAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // permission has been granted, continue as if permission was granted.
                selectImage()
            } else {
                // No rationale to show means the user chose "never ask again".
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMAGE)) {
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        }
        REQUEST_TAKEPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // permission has been granted, continue as if permission was granted.
                takePhoto()
            } else {
                // No rationale to show means the user chose "never ask again".
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
                    onPermissionNeverAskAgain1()
                } else {
                    onPermissionDenied1()
                }
            }
        }
        // For the media-permission requests, a refusal always goes to a single denial handler,
        // with no never-ask-again check.
        REQUEST_SELECTIMAGE33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // permission has been granted, continue as if permission was granted.
                selectImage33()
            } else {
                onPermissionDenied3()
            }
        }
        REQUEST_TAKEPHOTO33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // permission has been granted, continue as if permission was granted.
                takePhoto33()
            } else {
                onPermissionDenied2()
            }
        }
    }
}
