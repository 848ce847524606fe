package deviceid

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import java.util.UUID

/**
 * The device identifiers sent with activation reports. Each one is an empty string where the
 * device does not give it.
 */
object DeviceIdUtils {

    private const val PREFS_NAME = "device_identifier"
    private const val KEY_GUID = "guid"

    private var guid: String? = null

    /** Creates and stores the install's GUID early, so every later read sees the same value. */
    fun init(application: Application) {
        getGuid(application)
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** A random id made once per install and kept in the app's preferences. */
    @Synchronized
    fun getGuid(context: Context): String {
        guid?.let { return it }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val id = prefs.getString(KEY_GUID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_GUID, it).apply()
        }
        guid = id
        return id
    }

    /** Apps may read the IMEI only below Android 10 and with READ_PHONE_STATE. */
    @SuppressLint("HardwareIds", "MissingPermission")
    @Suppress("DEPRECATION")
    fun getImei(context: Context): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) return ""
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) telephony.imei else telephony.deviceId) ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }

    /** The OAID comes only from the phone makers' MSA service, which this build has not. */
    fun getOaid(context: Context): String = ""
}
