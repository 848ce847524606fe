package com.nornelix.daqiandy.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.nornelix.base.utils.LogUtils

object GoToScoreUtils {

    private const val GOOGLE_PLAY = "com.android.vending"

    /**
     * Opens the app's page in Google Play, or in the browser where Google Play is missing. [target] is
     * a store address, or a package name when [isPackageName] is true.
     */
    fun goToGooglePlayMark(context: Context, target: String, isPackageName: Boolean) {
        val uri = Uri.parse(if (isPackageName) "https://play.google.com/store/apps/details?id=$target" else target)
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(Intent(intent).setPackage(GOOGLE_PLAY))
        } catch (e: ActivityNotFoundException) {
            DeviceUtils.openSystemBrowser(context, uri.toString())
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
