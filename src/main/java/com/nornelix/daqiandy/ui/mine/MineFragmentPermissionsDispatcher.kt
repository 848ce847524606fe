/*
 * Gates onKeyLogin and openPersonal behind the same four runtime permissions. If every permission
 * is already held, each WithPermissionCheck call runs its action at once. If Android asks for a
 * rationale, it hands a resumable request to showRationalePermission; otherwise it asks the system
 * directly. The system's answer must then be passed to onRequestPermissionsResult, which picks the
 * action by request code and splits refusals into never-ask-again and plain denial.
 */
@file:JvmName("MineFragmentPermissionsDispatcher")

package com.nornelix.daqiandy.ui.mine

import permissions.dispatcher.PermissionUtils

/**
 * All four entries must be granted for the check, and for verifyPermissions, to pass.
 */
internal val PERMISSION_ONKEYLOGIN = arrayOf(
    "android.permission.READ_PHONE_STATE",
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.CAMERA"
)

private const val REQUEST_ONKEYLOGIN = 12

fun MineFragment.onKeyLoginWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *PERMISSION_ONKEYLOGIN)) {
        onKeyLogin()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_ONKEYLOGIN
        )
    ) {
        showRationalePermission(MineFragmentOnKeyLoginPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_ONKEYLOGIN, REQUEST_ONKEYLOGIN)
    }
}

/**
 * Request codes other than 12 and 13 match no branch and are ignored.
 */
fun MineFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_ONKEYLOGIN -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                onKeyLogin()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_ONKEYLOGIN
                )
            ) {
                // After a refusal, no rationale being wanted means the user chose not to be asked
                // again, so later requests would show no prompt.
                onPermissionNeverAskAgain()
            } else {
                onPermissionDenied()
            }
        }

        // The outcomes split the same way as above, but the rationale check uses
        // PERMISSION_OPENPERSONAL.
        REQUEST_OPENPERSONAL -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openPersonal()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *PERMISSION_OPENPERSONAL
                )
            ) {
                onPermissionNeverAskAgain()
            } else {
                onPermissionDenied()
            }
        }
    }
}

internal val PERMISSION_OPENPERSONAL = arrayOf(
    "android.permission.READ_PHONE_STATE",
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE",
    "android.permission.CAMERA"
)

private const val REQUEST_OPENPERSONAL = 13

fun MineFragment.openPersonalWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this.requireActivity(), *PERMISSION_OPENPERSONAL)) {
        openPersonal()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            this,
            *PERMISSION_OPENPERSONAL
        )
    ) {
        showRationalePermission(MineFragmentOpenPersonalPermissionRequest(this))
    } else {
        requestPermissions(PERMISSION_OPENPERSONAL, REQUEST_OPENPERSONAL)
    }
}
