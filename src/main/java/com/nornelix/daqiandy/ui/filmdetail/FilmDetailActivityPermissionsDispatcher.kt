/*
 * Runs three FilmDetailActivity actions only when their runtime permissions are held. If a
 * permission is missing, the WithPermissionCheck call parks a GrantableRequest in a file-level
 * slot and asks the system, sometimes after a rationale. onRequestPermissionsResult picks the
 * branch by request code, runs the parked request on success, sends failures to the activity's
 * denial handlers and empties the slot. Each slot holds one request, so a second call before the
 * result arrives replaces the first.
 */
@file:JvmName("FilmDetailActivityPermissionsDispatcher")

package com.nornelix.daqiandy.ui.filmdetail

import androidx.core.app.ActivityCompat
import com.nornelix.daqiandy.bean.MovieResult
import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

/**
 * Request codes 6, 7 and 8 must stay distinct, because onRequestPermissionsResult chooses its
 * branch by code alone.
 */
private const val REQUEST_DOWNLOADCLICK = 6

internal val PERMISSION_DOWNLOADCLICK = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

private const val REQUEST_DOWNLOADCLICK33 = 7

/**
 * The downloadClick33 flow uses these media and notification permissions in place of the storage
 * pair.
 */
internal val PERMISSION_DOWNLOADCLICK33 = arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS")

private const val REQUEST_SENDMESSAGE = 8

internal val PERMISSION_SENDMESSAGE = arrayOf("android.permission.SEND_SMS")

/**
 * This slot is shared by every call. It is set whenever the download permissions are missing and
 * cleared once a result for code 6 is handled.
 */
private var PENDING_DOWNLOADCLICK: GrantableRequest? = null

private var PENDING_DOWNLOADCLICK33: GrantableRequest? = null

private var PENDING_SENDMESSAGE: GrantableRequest? = null

fun FilmDetailActivity.downloadClickWithPermissionCheck(type: Int, bean: List<MovieResult.EpisodeBean>) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_DOWNLOADCLICK)) {
        downloadClick(type, bean)
    } else {
        PENDING_DOWNLOADCLICK = FilmDetailActivityDownloadClickPermissionRequest(this, type, bean)
        // If the user has denied before, the parked request goes to the activity's rationale
        // instead of the system prompt.
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADCLICK)) {
            PENDING_DOWNLOADCLICK?.let { showRationalePermission(it) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_DOWNLOADCLICK, REQUEST_DOWNLOADCLICK)
        }
    }
}

fun FilmDetailActivity.downloadClick33WithPermissionCheck(type: Int, bean: List<MovieResult.EpisodeBean>) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_DOWNLOADCLICK33)) {
        downloadClick33(type, bean)
    } else {
        PENDING_DOWNLOADCLICK33 = FilmDetailActivityDownloadClick33PermissionRequest(this, type, bean)
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADCLICK33)) {
            PENDING_DOWNLOADCLICK33?.let { showRationalePermission33(it) }
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_DOWNLOADCLICK33, REQUEST_DOWNLOADCLICK33)
        }
    }
}

fun FilmDetailActivity.sendMessageWithPermissionCheck(shareContent: String) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SENDMESSAGE)) {
        sendMessage(shareContent)
    } else {
        // This flow has no rationale step, so the system is asked straight away.
        PENDING_SENDMESSAGE = FilmDetailActivitySendMessagePermissionRequest(this, shareContent)
        ActivityCompat.requestPermissions(this, PERMISSION_SENDMESSAGE, REQUEST_SENDMESSAGE)
    }
}

fun FilmDetailActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_DOWNLOADCLICK -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_DOWNLOADCLICK?.grant()
            } else {
                // After a denial, a false rationale flag means the user chose not to be asked
                // again, so the never-ask-again handler runs instead of the plain denial one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADCLICK)) {
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
            // The slot is cleared on every outcome, so a later result cannot replay a stale
            // request.
            PENDING_DOWNLOADCLICK = null
        }
        REQUEST_DOWNLOADCLICK33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_DOWNLOADCLICK33?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_DOWNLOADCLICK33)) {
                    onPermissionNeverAskAgain33()
                } else {
                    onPermissionDenied2()
                }
            }
            PENDING_DOWNLOADCLICK33 = null
        }
        REQUEST_SENDMESSAGE -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                PENDING_SENDMESSAGE?.grant()
            }
            // A denied SMS request has no handler, so the parked request is simply dropped.
            PENDING_SENDMESSAGE = null
        }
    }
}
