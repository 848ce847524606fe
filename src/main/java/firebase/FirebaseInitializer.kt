package firebase

import android.content.Context
import com.google.firebase.FirebaseApp
import com.nornelix.base.utils.LogUtils

/**
 * Starts the default FirebaseApp from the google-services values in the resources. Without them
 * Firebase stays off and the app goes on.
 */
object FirebaseInitializer {

    fun initialize(context: Context): FirebaseApp? {
        return try {
            FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context).also {
                if (it == null) LogUtils.w("FirebaseInitializer: no google-services configuration, Firebase is off")
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            null
        }
    }
}
