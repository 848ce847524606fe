/*
 * Reads device, screen, locale, memory and identity details from Android system services and Build
 * fields, and most of the lookups keep no state. Two values do persist: isPad caches its tablet
 * verdict in mIsPad, and initDeviceInfo fills that cache early. getIMEI stores a device identifier
 * in MMKV so that later calls return the same value. getDeviceAllInfo joins many of these lookups
 * into one numbered multi-line report, and totalMemory uses formatFileSize to show byte counts as
 * B, K, M or G.
 */
package com.nornelix.base.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.os.ConfigurationCompat
import java.text.DecimalFormat
import java.util.Locale
import java.util.UUID

@Suppress("MemberVisibilityCanBePrivate")
object DeviceInfoUtils {

    /**
     * Key under which getIMEI keeps the identifier in the default MMKV store.
     */
    private const val DEVICE_ID_KEY = "device_id_key"

    /**
     * "#0" drops the fraction and rounds half-even, so with isInteger set 1536 bytes becomes "2K";
     * with "#0.#" the same size becomes "1.5K".
     */
    private var fileIntegerFormat = DecimalFormat("#0")
    private val fileDecimalFormat = DecimalFormat("#0.#")
    /**
     * Stays null until isPad measures a real display; after that the cached verdict is returned
     * whatever context is passed.
     */
    private var mIsPad: Boolean? = null

    /**
     * Called only to fill the isPad cache, so later isPad calls need no context.
     */
    fun initDeviceInfo(context: Context?) {
        isPad(context)
    }

    /**
     * 获取手机国家ISO简写
     */
    fun defaultCountry(context: Context): String? {
        // Uses the registered network's country and returns it unchanged, with no fallback or
        // upper-casing, unlike getCountry, which starts from the SIM.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

    /**
     *  格式化单位byte
     */
    fun formatFileSize(size: Long, isInteger: Boolean): String {
        val u: String
        val formatter = if (isInteger) fileIntegerFormat else fileDecimalFormat
        u = when {
            // The size > 0 check makes zero fall through to the K branch, so 0 prints as "0K".
            size < 1024 && size > 0 -> formatter.format(size.toDouble()) + "B"
            size < 1024 * 1024 -> formatter.format(size / 1024.toDouble()) + "K"
            // Each branch divides by the unit below its own limit: 5_242_880 gives "5M", and
            // anything from 1 GiB up goes to G, so 3_221_225_472 gives "3G".
            size < 1024 * 1024 * 1024 -> formatter.format(size / (1024 * 1024).toDouble()) + "M"
            else -> formatter.format(size / (1024 * 1024 * 1024).toDouble()) + "G"
        }
        return u
    }

    /**
     *@return 返回国家名称 eq : CN
     */
    fun getCountry(context: Context): String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The order is SIM country, then the locale's country, then an empty string, so the result
        // is never null.
        var country = telephonyManager.simCountryIso
        if (TextUtils.isEmpty(country)) {
            country = getLocalCountry()
        }
        // getLocalCountry can return an empty country, so this second check is still needed.
        if (TextUtils.isEmpty(country)) {
            country = ""
        }
        // Locale.US keeps the upper-casing free of the default locale's case rules, so "cn" always
        // becomes "CN".
        return country.uppercase(Locale.US)
    }

    /**
     * 获取设备DPI
     */
    fun getDensityDPI(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.densityDpi
    }

    /**
     * 获取设备信息
     */
    @Suppress("HardwareIds", "DEPRECATION")
    fun getDeviceAllInfo(context: Context): String {
        val sBuilder = StringBuilder()
        // getIMEI may create and store a new identifier as a side effect of building this report.
        sBuilder.append("\n\n1. ").append("IMEI:").append("\n\t\t").append(getIMEI(context))
        sBuilder.append("\n\n2. ").append("设备宽度:").append("\n\t\t").append(getDeviceWidth(context))
        sBuilder.append("\n\n3. ").append("设备高度:").append("\n\t\t").append(getDeviceHeight(context))
        sBuilder.append("\n\n10. ").append("系统默认语言:").append("\n\t\t").append(deviceDefaultLanguage)
        sBuilder.append("\n\n11. ").append("硬件序列号(设备名):").append("\n\t\t").append(Build.SERIAL)
        sBuilder.append("\n\n12. ").append("手机型号:").append("\n\t\t").append(Build.MODEL)
        sBuilder.append("\n\n13. ").append("生产厂商:").append("\n\t\t").append(Build.MANUFACTURER)
        sBuilder.append("\n\n14. ").append("手机Fingerprint标识:").append("\n\t\t").append(Build.FINGERPRINT)
        sBuilder.append("\n\n15. ").append("Android 版本:").append("\n\t\t").append(Build.VERSION.RELEASE)
        sBuilder.append("\n\n16. ").append("Android SDK版本:").append("\n\t\t").append(Build.VERSION.SDK_INT)
        sBuilder.append("\n\n17. ").append("安全patch 时间:").append("\n\t\t").append(Build.VERSION.SECURITY_PATCH)
        sBuilder.append("\n\n19. ").append("版本类型:").append("\n\t\t").append(Build.TYPE)
        sBuilder.append("\n\n20. ").append("用户名:").append("\n\t\t").append(Build.USER)
        sBuilder.append("\n\n21. ").append("产品名:").append("\n\t\t").append(Build.PRODUCT)
        sBuilder.append("\n\n22. ").append("ID:").append("\n\t\t").append(Build.ID)
        sBuilder.append("\n\n23. ").append("显示ID:").append("\n\t\t").append(Build.DISPLAY)
        sBuilder.append("\n\n24. ").append("硬件名:").append("\n\t\t").append(Build.HARDWARE)
        sBuilder.append("\n\n25. ").append("产品名:").append("\n\t\t").append(Build.DEVICE)
        sBuilder.append("\n\n26. ").append("Bootloader:").append("\n\t\t").append(Build.BOOTLOADER)
        sBuilder.append("\n\n27. ").append("主板名:").append("\n\t\t").append(Build.BOARD)
        sBuilder.append("\n\n28. ").append("CodeName:").append("\n\t\t").append(Build.VERSION.CODENAME)
        sBuilder.append("\n\n29. ").append("语言支持:").append("\n\t\t").append(getDeviceSupportLanguage())
        // Memory comes from totalMemory, so it is shown in whole units such as "7G".
        sBuilder.append("\n  " + "\n30. ").append("内存大小:").append("\n        ").append(totalMemory(context)).append("\n      ")
        return sBuilder.toString()
    }

    /**
     * 获取设备高度
     */
    fun getDeviceHeight(context: Context): Int {
        // Uses the resources' display metrics, while getScreenHeight reads the display's real
        // metrics instead.
        val dm = context.resources.displayMetrics
        return dm.heightPixels
    }

    /**
     * 获取设备宽度
     */
    fun getDeviceWidth(context: Context): Int {
        val dm = context.resources.displayMetrics
        return dm.widthPixels
    }

    /**
     *@return 返回当前设备的ID，用以标识用户
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context?): String {
        // The stored value is tried first, then DeviceIdHelper, then a random UUID, and a blank
        // value counts as missing; only a newly obtained value is written.
        var deviceID = MMKVUtils.defaultMMKV().decodeString(DEVICE_ID_KEY)
        if (deviceID.isNullOrBlank()) {
            deviceID = DeviceIdHelper.getDeviceId(context)
            if (deviceID.isNullOrBlank()) {
                // A random UUID stays stable only while the MMKV store survives.
                deviceID = UUID.randomUUID().toString()
            }
            MMKVUtils.defaultMMKV().encode(DEVICE_ID_KEY, deviceID)
        }
        return deviceID
    }

    /**
     * @return 获取当前语言地区的国家定义
     */
    fun getLocalCountry(): String {
        val locale = try {
            // A null first locale fails on !!, and that failure is caught like any other
            // exception, falling back to Locale.getDefault().
            ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!
        } catch (exception: Exception) {
            Locale.getDefault()
        }
        return locale.country
    }

    /**
     * 获取当前设备的高度
     */
    fun getScreenHeight(context: Context): Int {
        // Any failure prints the stack trace and returns 0, so callers must treat 0 as unknown.
        return try {
            val realScreenSize = DisplayMetrics()
            val displayManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            displayManager.defaultDisplay.getRealMetrics(realScreenSize)
            realScreenSize.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * @return 判断当前设备是否是平板设备
     */
    @SuppressLint("SwitchIntDef")
    fun isPad(context: Context?): Boolean {
        // Returns the cached verdict without touching the context.
        mIsPad?.let {
            return it
        }
        return try {
            val display = (context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
                ?.defaultDisplay
            if (display != null) {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                display.getMetrics(displayMetrics)
                // Pixels divided by dpi give inches per side, and Pythagoras gives the diagonal:
                // 1200x1920 at 240 dpi makes 5 and 8 inches, sqrt(89) is about 9.43, so it counts
                // as a tablet; 1080x2400 at 420 dpi makes about 6.27, so it does not.
                val x = Math.pow((displayMetrics.widthPixels / displayMetrics.xdpi).toDouble(), 2.0)
                val y = Math.pow((displayMetrics.heightPixels / displayMetrics.ydpi).toDouble(), 2.0)
                @Suppress("RedundantIf")
                val sqrt = Math.sqrt(x + y)
                if (sqrt >= 7.0) {
                    mIsPad = true
                    true
                } else {
                    mIsPad = false
                    false
                }
            } else {
                // With no context or display the result is false but not cached, so a later call
                // with a context can still measure.
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception also gives false without caching it.
            return false
        }
    }

    /**
     * @return 设备总内存信息
     */
    fun totalMemory(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(outInfo)
        // totalMem is in bytes: 8_000_000_000 is about 7.45 GiB and prints as "7G" in integer
        // form.
        return formatFileSize(outInfo.totalMem, true)
    }

    /**
     * 获取版本号
     */
    val deviceAndroidVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * 获取app的build的品牌名称
     */
    val deviceBrand: String
        get() = Build.BRAND

    /**
     * 获取设备默认语言
     */
    val deviceDefaultLanguage: String
        get() {
            val cl = Locale.getDefault()
            // Only the language code, such as "en", without the country.
            return cl.language
        }

    /**
     * 获取设备名称（不是手机名称）
     */
    val deviceDevice: String
        get() = Build.DEVICE

    /**
     * 获取设备标识（品牌-型号）
     */
    val deviceID: String
        get() = Build.BRAND + "-" + Build.MODEL

    /**
     * 获取设备制造商
     */
    val deviceManufacturer: String
        get() = Build.MANUFACTURER

    /**
     * 获取设备型号
     */
    val deviceModel: String
        get() = Build.MODEL

    /**
     * 获取设备名称（不是手机名称）
     */
    val deviceProduct: String
        get() = Build.PRODUCT

    /**
     * 获取SDK版本
     */
    val deviceSDK: Int
        get() = Build.VERSION.SDK_INT

    /**
     * 编码获取设备硬件序列号（设备名）
     */
    @SuppressLint("HardwareIds")
    fun getDeviceSerial(): String = Build.SERIAL

    /**
     * 获取设备支持语言
     */
    fun getDeviceSupportLanguage(): String {
        val list = Locale.getAvailableLocales()
        // Joins every available locale into one bracketed, comma-separated list such as "[en_US,
        // zh_CN, ...]", which can be very long.
        return list.contentToString()
    }
    /**
     * 获取设备用户名
     */
    val deviceUser: String
        get() = Build.USER
}
