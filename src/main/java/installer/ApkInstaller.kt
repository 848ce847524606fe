/*
 * Builds and starts the system installer's view intent for a downloaded APK, exposed as a
 * FileProvider content uri with read permission granted to the receiving app.
 */
package installer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.nornelix.base.utils.LogUtils
import java.io.File

object ApkInstaller {

    private const val APK_MIME = "application/vnd.android.package-archive"

    fun installIntent(context: Context, authority: String, apk: File): Intent {
        // getUriForFile throws when the file lies outside the provider's configured paths;
        // installApk catches that.
        val uri = FileProvider.getUriForFile(context, authority, apk)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, APK_MIME)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // A context that is not an Activity needs NEW_TASK to start an activity.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    /** Hands the APK to the system installer; nothing happens without a context or a file. */
    fun installApk(context: Context?, authority: String, apk: File?) {
        if (context == null || apk == null || !apk.exists()) return
        try {
            context.startActivity(installIntent(context, authority, apk))
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
