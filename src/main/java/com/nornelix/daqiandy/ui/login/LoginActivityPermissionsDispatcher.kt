/*
 * Gates the login and protocol click handlers on the phone-state permission. Each check runs the
 * handler at once when the permission is granted. Otherwise it shows a rationale through a
 * PermissionRequest, or asks the system directly with its own request code. The result comes back
 * through onRequestPermissionsResult, which matches that code to rerun the handler or call
 * onPermissionDenied.
 */
@file:JvmName("LoginActivityPermissionsDispatcher")

package com.nornelix.daqiandy.ui.login

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

// 点击登录请求码 requestCode
private const val REQUEST_CLICKLOGIN: Int = 9

// 点击登录需要请求的权限
internal val PERMISSION_CLICKLOGIN: Array<String> = arrayOf("android.permission.READ_PHONE_STATE")


// 协议请求码 requestCode
internal const val REQUEST_CLICKPROTOCOL: Int = 10

// 协议需要请求的权限
internal val PERMISSION_CLICKPROTOCOL: Array<String> = arrayOf("android.permission.READ_PHONE_STATE")



// 点击登录验证权限
fun LoginActivity.clickLoginWithPermissionCheck() {

    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CLICKLOGIN)) { // 如果已经有该权限，执行点击事件

        clickLogin()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKLOGIN)) { // 如果APP需要知道为什么申请权限，这边应该显示dialog在请求权限，告知用户
            showRationalePermission(
                LoginActivityClickLoginPermissionRequest(
                    this
                )
            )
        } else {
            // No rationale is needed, so the system is asked directly, and the answer returns in
            // onRequestPermissionsResult under REQUEST_CLICKLOGIN.
            ActivityCompat.requestPermissions(this, PERMISSION_CLICKLOGIN,
                REQUEST_CLICKLOGIN
            )
        }
    }
}

// 协议验证权限
fun LoginActivity.clickProtocolWithPermissionCheck() {

    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_CLICKPROTOCOL)) { // 如果已经有该权限，执行点击事件

        clickProtocol()
    } else {
        if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_CLICKPROTOCOL)) { // 如果APP需要知道为什么申请权限，这边应该显示dialog在请求权限，告知用户
            showRationalePermission(
                LoginActivityClickProtocolPermissionRequest(
                    this
                )
            )
        } else {
            ActivityCompat.requestPermissions(this, PERMISSION_CLICKPROTOCOL,
                REQUEST_CLICKPROTOCOL
            )
        }
    }
}

/**
 * Only the two codes here are handled, and any other code falls through with no effect. For
 * example, a result for code 10 whose entries all pass verifyPermissions calls clickProtocol().
 */
fun LoginActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CLICKLOGIN -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {         // 申请权限成功
                clickLogin()
            } else {
                onPermissionDenied()
            }
        }
        REQUEST_CLICKPROTOCOL -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {         // 申请权限成功
                clickProtocol()
            } else {
                onPermissionDenied()
            }
        }
    }
}
