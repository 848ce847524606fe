/*
 * Gates MainActivity's needNotificationPremiss behind the notification-posting permission: the
 * check extension runs it at once if already granted, otherwise requests it with code 11, and the
 * result extension, which must receive the activity's callback, runs it after a grant.
 */
@file:JvmName("MainActivityPermissionsDispatcher")

package com.nornelix.daqiandy.ui.main

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_NEEDNOTIFICATIONPREMISS = 11

private val PERMISSION_NEEDNOTIFICATIONPREMISS = arrayOf("android.permission.POST_NOTIFICATIONS")

fun MainActivity.needNotificationPremissWithPermissionCheck() {
	if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_NEEDNOTIFICATIONPREMISS)) {
		needNotificationPremiss()
	} else {
		ActivityCompat.requestPermissions(this, PERMISSION_NEEDNOTIFICATIONPREMISS, REQUEST_NEEDNOTIFICATIONPREMISS)
	}
}

// Calls the guarded method only when every requested permission was granted.
fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
	// Results for any other request code are ignored here.
	when (requestCode) {
		REQUEST_NEEDNOTIFICATIONPREMISS -> {
			if (PermissionUtils.verifyPermissions(*grantResults)) {
				needNotificationPremiss()
			}
		}
	}
}
