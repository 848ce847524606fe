/*
 * Gates the comment screen's image picking behind runtime permissions in two variants: one asks
 * for camera plus storage write, the other for camera plus per-media-type read permissions. Each
 * check either runs the action at once, shows the fragment's rationale with a request object that
 * can resume the flow, or asks the system directly. The fragment must forward its permission
 * results to onRequestPermissionsResult so that the matching code reaches either the action or the
 * denial handlers.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.Manifest
import permissions.dispatcher.PermissionUtils

/**
 * The two request codes must differ so that onRequestPermissionsResult can tell which variant
 * answered.
 */
internal const val REQUEST_SELECTIMG = 21

internal const val REQUEST_SELECTIMG33 = 22

internal val PERMISSION_SELECTIMG = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal val PERMISSION_SELECTIMG33 = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)

fun SportCommentSendFragment.selectImgWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SELECTIMG)) {
        selectImg()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG)) {
        showRationalePermission(SportCommentSendFragmentSelectImgPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_SELECTIMG, REQUEST_SELECTIMG)
    }
}

fun SportCommentSendFragment.selectImg33WithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_SELECTIMG33)) {
        selectImg33()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG33)) {
        showRationalePermission33(SportCommentSendFragmentSelectImg33PermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_SELECTIMG33, REQUEST_SELECTIMG33)
    }
}

fun SportCommentSendFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_SELECTIMG -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                selectImg()
            } else {
                // After a refusal, a false rationale flag means the user chose not to be asked
                // again, so the permanent-denial handler runs instead of the ordinary one.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG)) {
                    onPermissionNeverAskAgain()
                } else {
                    onPermissionDenied()
                }
            }
        }
        REQUEST_SELECTIMG33 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                selectImg33()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SELECTIMG33)) {
                    onPermissionNeverAskAgain33()
                } else {
                    onPermissionDenied33()
                }
            }
        }
    }
}
