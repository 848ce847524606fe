/*
 * Gates four QuestionActivity actions behind runtime permission checks, carrying each call's
 * position through to the action. Each check function runs the action at once when every
 * permission in its array is held. Otherwise it stores a request object in a file-level slot, then
 * either passes it to a rationale hook or asks the system with its own request code.
 * onRequestPermissionsResult routes the answer by that code: it runs the stored request's grant()
 * on success, or picks a never-ask-again or denied hook, then empties the slot. The activity has
 * to forward its permission results here for any pending action to run.
 */
package com.nornelix.daqiandy.ui.question

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Request codes 14 to 17 are all distinct, because the result handler tells the four actions apart
 * by code alone.
 */
internal const val REQUEST_SELECTIMG33 = 15
internal val PERMISSION_SELECTIMG33 = arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)

/**
 * One pending request per action, shared with the result handler; a second call before the answer
 * arrives overwrites it, so only the latest position is granted.
 */
private var PENDING_SELECTIMG33: GrantableRequest? = null

fun QuestionActivity.selectImg33WithPermissionCheck(position : Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMG33)) {
        selectImg33(position)
    } else {
        // Stored before asking so that the result handler, or the rationale hook through
        // proceed(), can later act on this position.
        PENDING_SELECTIMG33 = QuestionActivitySelectImg33PermissionRequest(this, position)
        // True when any permission in the array should show a rationale, so a single previously
        // denied permission is enough to route through the hook.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG33)) {
            PENDING_SELECTIMG33?.let { request -> showRationalePermission4(request) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMG33, REQUEST_SELECTIMG33)
        }
    }
}

internal const val REQUEST_SELECTIMG = 14
internal val PERMISSION_SELECTIMG = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

private var PENDING_SELECTIMG: GrantableRequest? = null

fun QuestionActivity.selectImgWithPermissionCheck(position : Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SELECTIMG)) {
        selectImg(position)
    } else {
        PENDING_SELECTIMG = QuestionActivitySelectImgPermissionRequest(this, position)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG)) {
            PENDING_SELECTIMG?.let { request -> showRationalePermission(request) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_SELECTIMG, REQUEST_SELECTIMG)
        }
    }
}

internal const val REQUEST_TAKEPHOTO33 = 17
internal val PERMISSION_TAKEPHOTO33 = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)

private var PENDING_TAKEPHOTO33: GrantableRequest? = null

fun QuestionActivity.takePhoto33WithPermissionCheck(position : Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TAKEPHOTO33)) {
        takePhoto33(position)
    } else {
        PENDING_TAKEPHOTO33 = QuestionActivityTakePhoto33PermissionRequest(this, position)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO33)) {
            PENDING_TAKEPHOTO33?.let { request -> showRationalePermission3(request) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_TAKEPHOTO33, REQUEST_TAKEPHOTO33)
        }
    }
}

internal const val REQUEST_TAKEPHOTO = 16
internal val PERMISSION_TAKEPHOTO = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

private var PENDING_TAKEPHOTO: GrantableRequest? = null

fun QuestionActivity.takePhotoWithPermissionCheck(position : Int) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_TAKEPHOTO)) {
        takePhoto(position)
    } else {
        PENDING_TAKEPHOTO = QuestionActivityTakePhotoPermissionRequest(this, position)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
            PENDING_TAKEPHOTO?.let { request -> showRationalePermission1(request) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO)
        }
    }
}

/**
 * Codes other than the four listed fall through with no effect.
 */
fun QuestionActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SELECTIMG33 -> {
            // An empty result array, as when the request is interrupted, does not verify and falls
            // to the branches below.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SELECTIMG33?.apply { grant() }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG33)) {
                onPermissionNeverAskAgain4()
            } else {
                onPermissionDenied4()
            }
            // Cleared on every outcome so a later result cannot replay a stale grant.
            PENDING_SELECTIMG33 = null
        }

        REQUEST_SELECTIMG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SELECTIMG?.apply { grant() }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG)) {
                onPermissionNeverAskAgain()
            } else {
                onPermissionDenied()
            }
            PENDING_SELECTIMG = null
        }

        REQUEST_TAKEPHOTO33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_TAKEPHOTO33?.apply { grant() }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO33)) {
                onPermissionNeverAskAgain3()
            } else {
                onPermissionDenied3()
            }
            PENDING_TAKEPHOTO33 = null
        }

        REQUEST_TAKEPHOTO -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_TAKEPHOTO?.apply { grant() }
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_TAKEPHOTO)) {
                onPermissionNeverAskAgain1()
            } else {
                onPermissionDenied1()
            }
            PENDING_TAKEPHOTO = null
        }
    }
}
