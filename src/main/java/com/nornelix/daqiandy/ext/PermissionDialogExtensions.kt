/*
 * Shows the two permission dialogs used with PermissionsDispatcher, both through
 * CommonDialogFragment with the tip string as the message. The rationale dialog wires cancel and
 * confirm to the PermissionRequest. The settings dialog has only a confirm action, which opens
 * this app's details page in the system settings.
 */
package com.nornelix.daqiandy.ext

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.widgets.CommonDialogFragment
import permissions.dispatcher.PermissionRequest

/** Explains why the permission is asked for; confirming asks again, cancelling gives up. */
fun FragmentActivity.showPermissionRationale(tip: Int, request: PermissionRequest) {
    CommonDialogFragment.newInstance().show(supportFragmentManager, getString(tip),
        object : CommonDialogFragment.CancelListener {
            override fun cancel() = request.cancel()
        }, object : CommonDialogFragment.ConfirmListener {
            override fun confirm() = request.proceed()
        }, "", getString(R.string.permission_show), false)
}

/** The permission was refused for good: confirming opens the app's system settings. */
fun FragmentActivity.showPermissionSettings(tip: Int) {
    // The cancel listener is null, so only confirm has an action in this dialog.
    CommonDialogFragment.newInstance().show(supportFragmentManager, getString(tip), null,
        object : CommonDialogFragment.ConfirmListener {
            override fun confirm() {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Uri.fromParts builds a package-scheme Uri from the app's package name, which
                // points the details screen at this app.
                intent.data = Uri.fromParts("package", AppUtils.getAppPackageName(this@showPermissionSettings), null)
                startActivity(intent)
            }
        }, "", getString(R.string.permission_setting), false)
}
