package com.nornelix.base.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtils {

    private const val CHANNEL_KEY = "UMENG_CHANNEL"
    private const val CHANNEL_NAME_KEY = "CHANNEL_NAME"

    fun getAppContext(): Context = BaseContextHelp.instance.context()

    fun getPackageName(context: Context): String = context.packageName

    fun getAppPackageName(context: Context): String = context.packageName

    fun appPackageName(context: Context): String = context.packageName

    fun getAppName(context: Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getVersionName(context: Context): String =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    fun getVersionCode(context: Context): Long =
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            0L
        }

    /** The version code as text, as the login bodies send it. */
    fun getAppVersion(context: Context): String = getVersionCode(context).toString()

    /**
     * A `<meta-data>` value of the application, or "" when it is missing.
     */
    @Suppress("DEPRECATION")
    fun getMetaData(context: Context, key: String): String =
        try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get(key)?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    fun getAppMetaData(context: Context, key: String): String = getMetaData(context, key)

    /** True when the activity is gone or going; the tag names the caller in the log. */
    fun isDestroyOrFinishing(activity: android.app.Activity?, tag: String): Boolean {
        val gone = activity == null || activity.isDestroyed || activity.isFinishing
        if (gone) LogUtils.d(tag, "activity is destroyed or finishing")
        return gone
    }

    fun isAvailable(activity: android.app.Activity?, tag: String): Boolean = !isDestroyOrFinishing(activity, tag)

    fun getMetaValue(context: Context, key: String): String = getMetaData(context, key)

    fun getMetaDataValue(context: Context, key: String): String = getMetaData(context, key)

    /** The distribution channel from the manifest's UMENG_CHANNEL. */
    fun getChannel(context: Context): String = getMetaData(context, CHANNEL_KEY)

    /** The channel's display name from the manifest's CHANNEL_NAME; "" when the build has none. */
    fun getChannelName(context: Context): String = getMetaData(context, CHANNEL_NAME_KEY)

    /** The scheme of the app links the launcher screen answers to, from the manifest's APP_LINK_SCHEME. */
    fun getAppLinkScheme(context: Context): String = getMetaData(context, "APP_LINK_SCHEME")

    /** The channel agreed to in the privacy dialog, read from the manifest meta-data under key. */
    fun setUmengChannel(context: Context, key: String) {
        LogUtils.d("channel", getMetaData(context, key))
    }

    /**
     * Whether a service of this app whose class name contains serviceName is running.
     */
    fun isServiceRunning(context: Context, serviceName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any {
            it.service.packageName == context.packageName && it.service.className.contains(serviceName)
        }
    }
}
