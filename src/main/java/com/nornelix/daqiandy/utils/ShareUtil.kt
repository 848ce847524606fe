/*
 * Checks whether a social app is installed and starts an ACTION_SEND intent bound to that app's
 * package. Each share method first calls isInstalled, and if the app is missing it logs, shows a
 * centered toast naming the app, and returns. Otherwise it builds the intent from the text and,
 * for Twitter and WhatsApp, an image. The image is first written to MediaStore so that its content
 * URI can go into EXTRA_STREAM. The package names appear both in isInstalled and in each
 * setPackage call, so a change must be made in both places.
 */
package com.nornelix.daqiandy.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R

object ShareUtil {

    /**
     * Looks up one package directly and returns true only when getPackageInfo finds it, because
     * NameNotFoundException leaves the result null.
     */
    private fun checkPackInfo(context: Context, packname: String): Boolean {
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packname, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return packageInfo != null
    }

    enum class RSharePlatform {
        Facebook,
        Twitter,
        WhatsApp,
        Instagram
    }

    /**
     * 判断第三方app是否已安装
     */
    fun isInstalled(context: Context, platform: RSharePlatform): Boolean {
        // These names must match the strings passed to setPackage in the share methods.
        val pName = when (platform) {
            RSharePlatform.Facebook -> "com.facebook.katana"
            RSharePlatform.Twitter -> "com.twitter.android"
            RSharePlatform.WhatsApp -> "com.whatsapp"
            RSharePlatform.Instagram -> "com.instagram.android"
        }
        val packageManager: PackageManager = context.packageManager
        // Scans the whole installed list and stops at the first exact name match. On Android 11
        // and later, this list only holds packages visible to this app.
        val packageInfoList = packageManager.getInstalledPackages(0)
        var result = false
        for (i in packageInfoList.indices) {
            val packageInfo = packageInfoList[i]
            val pn = packageInfo.packageName
            if (TextUtils.equals(pn, pName)) {
                result = true
                break
            }
        }
        return result
    }

    /**
     *
     * 分享Instagram
     */
    fun shareInstagram(context: Context, image: Bitmap?, content: String?) {
        if (!isInstalled(context, RSharePlatform.Instagram)) {
            LogUtils.info("Instagram 客户端未安装.")
            context.toastCenter(
                String.format(
                    context.getString(R.string.share_install_tip),
                    "Instagram"
                )
            )
            return
        }
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.setPackage("com.instagram.android")
            context.startActivity(shareIntent)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.error("分享到Ins上报错-${e.localizedMessage}-")
        }
    }

    /**
     * 分享twitter
     */
    fun shareTwitter(context: Context, image: Bitmap?, content: String?) {
        if (!isInstalled(context, RSharePlatform.Twitter)) {
            LogUtils.info("Twitter 客户端未安装.")
            context.toastCenter(String.format(context.getString(R.string.share_install_tip), "Twitter"))
            return
        }
        val shareIntent = Intent()

        shareIntent.action = Intent.ACTION_SEND
        if (content != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, content)
            shareIntent.type = "text/plain"
        }
        if (image != null) {
            // Writes the bitmap into the shared image store with an empty title and description,
            // and returns its URI string or null.
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                image,
                "",
                ""
            )?.let {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
                shareIntent.type = "image/*"
            }
        }
        shareIntent.setPackage("com.twitter.android")
        context.startActivity(shareIntent)
    }

    fun shareWhatsApp(context: Context, image: Bitmap?, description: String?) {
        if (!isInstalled(context, RSharePlatform.WhatsApp)) {
            LogUtils.info("WhatsApp 客户端未安装.")
            context.toastCenter(
                String.format(
                    context.getString(R.string.share_install_tip),
                    "WhatsApp"
                )
            )
            return
        }
        // This check only logs and does not return, so the intent below is still built and
        // started.
        if (image == null && TextUtils.isEmpty(description)) {
            LogUtils.info("分享参数无效.")
        }
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        // Example: description "hi" and no image gives a text/plain intent with EXTRA_TEXT "hi".
        if (description != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, description)
            shareIntent.type = "text/plain"
        }
        if (image != null) {
            MediaStore.Images.Media.insertImage(
                context.contentResolver,
                image,
                "",
                ""
            )?.let {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
                shareIntent.type = "image/*"
            }
        }
        shareIntent.setPackage("com.whatsapp")
        context.startActivity(shareIntent)
    }
}
