/*
 * Runs clickLike on SportVideoMainFragment only once READ_PHONE_STATE is held: the check function
 * calls it directly, shows a rationale, or asks for the permission, and the result handler
 * finishes the request path.
 */
@file:JvmName("SportVideoMainFragmentPermissionsDispatcher")

package com.nornelix.daqiandy.ui.sportvideo.frg

import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.PermissionUtils

/**
 * Both functions use this code to pair a permission request with its result.
 */
private const val REQUEST_CLICKLIKE = 23

internal val PERMISSION_CLICKLIKE = arrayOf("android.permission.READ_PHONE_STATE")

fun SportVideoMainFragment.clickLikeWithPermissionCheck() {
  val activity: FragmentActivity = requireActivity()
  when {
    PermissionUtils.hasSelfPermissions(activity, *PERMISSION_CLICKLIKE) -> clickLike()
    PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKLIKE) -> showRationalePermission(SportVideoMainFragmentClickLikePermissionRequest(this))
    else -> requestPermissions(PERMISSION_CLICKLIKE, REQUEST_CLICKLIKE)
  }
}

fun SportVideoMainFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
  // Results carrying any other request code are ignored.
  when (requestCode) {
    REQUEST_CLICKLIKE -> {
      if (PermissionUtils.verifyPermissions(*grantResults)) {
        clickLike()
      } else {
        // After a denial, no rationale to show means the user chose never to be asked again.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKLIKE)) {
          onPermissionNeverAskAgain()
        } else {
          onPermissionDenied()
        }
      }
    }
  }
}
