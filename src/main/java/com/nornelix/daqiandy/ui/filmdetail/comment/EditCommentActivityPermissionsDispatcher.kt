/*
 * Guards four EditCommentActivity actions behind runtime permission groups. Each
 * *WithPermissionCheck method runs its action at once if every permission in its array is held.
 * Otherwise it either shows a rationale with a request object or asks the system directly under a
 * request code. The system's answer is handled only when it is passed into
 * onRequestPermissionsResult, which matches the code and runs the action or a denial handler. The
 * request codes here must equal the literals used in the four PermissionRequest classes, or their
 * results would reach the wrong branch or none. JvmName lets Java callers reach these functions
 * through a class named EditCommentActivityPermissionsDispatcher.
 */
@file:JvmName("EditCommentActivityPermissionsDispatcher")

package com.nornelix.daqiandy.ui.filmdetail.comment

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Must stay equal to the literal 2 in EditCommentActivitySelectImagePermissionRequest.proceed,
 * since both paths share one branch of onRequestPermissionsResult.
 */
private const val REQUEST_SELECTIMAGE = 2

/**
 * This array is internal so the request class can ask for the same group. It is checked again
 * after a denial to choose the never-ask-again handler.
 */
internal val PERMISSION_SELECTIMAGE = arrayOf(
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Must match the literal 3 in EditCommentActivitySelectImage33PermissionRequest.proceed.
 */
private const val REQUEST_SELECTIMAGE33 = 3

internal val PERMISSION_SELECTIMAGE33 = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VIDEO")

/**
 * Must match the literal 4 in EditCommentActivityTakePhotoPermissionRequest.proceed.
 */
private const val REQUEST_TAKEPHOTO = 4

/**
 * The camera is requested together with storage, so a denial of any one of the three blocks
 * takePhoto.
 */
internal val PERMISSION_TAKEPHOTO = arrayOf(
        "android.permission.CAMERA",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE")

/**
 * Must match the literal 5 in EditCommentActivityTakePhoto33PermissionRequest.proceed.
 */
private const val REQUEST_TAKEPHOTO33 = 5

internal val PERMISSION_TAKEPHOTO33 = arrayOf(
        "android.permission.CAMERA",
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_AUDIO",
        "android.permission.READ_MEDIA_VIDEO")

/**
 * If hasSelfPermissions passes, selectImage runs at once. Otherwise shouldShowRequestPermissionRationale chooses between showing a rationale,
 * whose request object can ask again, and asking the system directly.
 */
fun EditCommentActivity.selectImageWithPermissionCheck() {
    val permissions = PERMISSION_SELECTIMAGE
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        selectImage()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            showRationalePermission(EditCommentActivitySelectImagePermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_SELECTIMAGE)
        }
    }
}

/**
 * Follows the same flow as selectImageWithPermissionCheck, with PERMISSION_SELECTIMAGE33, code 3
 * and showRationalePermission3.
 */
fun EditCommentActivity.selectImage33WithPermissionCheck() {
    val permissions = PERMISSION_SELECTIMAGE33
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        selectImage33()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            showRationalePermission3(EditCommentActivitySelectImage33PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_SELECTIMAGE33)
        }
    }
}

/**
 * Follows the same flow, with PERMISSION_TAKEPHOTO, code 4 and showRationalePermission1.
 */
fun EditCommentActivity.takePhotoWithPermissionCheck() {
    val permissions = PERMISSION_TAKEPHOTO
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        takePhoto()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            showRationalePermission1(EditCommentActivityTakePhotoPermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_TAKEPHOTO)
        }
    }
}

/**
 * Follows the same flow, with PERMISSION_TAKEPHOTO33, code 5 and showRationalePermission5.
 */
fun EditCommentActivity.takePhoto33WithPermissionCheck() {
    val permissions = PERMISSION_TAKEPHOTO33
    if (PermissionUtils.hasSelfPermissions(this, *permissions)) {
        takePhoto33()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
            showRationalePermission5(EditCommentActivityTakePhoto33PermissionRequest(this))
        } else {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_TAKEPHOTO33)
        }
    }
}

/**
 * A request code not listed here is ignored. On denial, shouldShowRequestPermissionRationale is run over the same permission
 * array to choose between the never-ask-again and plain denied handlers.
 */
fun EditCommentActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SELECTIMAGE -> {
            // In PermissionUtils every entry must be granted. An empty grantResults, as from an
            // interrupted request, counts as not granted and falls to the denial branch.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                selectImage()
            } else {
                // Rationale is checked again after the denial. If it is now false, the system will
                // no longer show the dialog, so the never-ask-again handler runs. If it is true,
                // this was a plain denial.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMAGE)) {
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        }
        // Handler suffixes do not follow request-code order. Each branch's denied handler is the
        // same one its request class calls from cancel, here onPermissionDenied2.
        REQUEST_SELECTIMAGE33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                selectImage33()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMAGE33)) {
                    onPermissionNeverAskAgain2()
                } else {
                    onPermissionDenied2()
                }
            }
        }
        // The denied handler here is onPermissionDenied1, matching
        // EditCommentActivityTakePhotoPermissionRequest.cancel.
        REQUEST_TAKEPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                takePhoto()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
                    onPermissionNeverAskAgain1()
                } else {
                    onPermissionDenied1()
                }
            }
        }
        // The pair here is onPermissionNeverAskAgain3 with onPermissionDenied4.
        // onPermissionDenied4 is also what EditCommentActivityTakePhoto33PermissionRequest.cancel
        // calls.
        REQUEST_TAKEPHOTO33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                takePhoto33()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO33)) {
                    onPermissionNeverAskAgain3()
                } else {
                    onPermissionDenied4()
                }
            }
        }
    }
}
