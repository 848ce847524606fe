package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.nornelix.base.utils.AppUtils

/**
 * The app's entry to Firebase Analytics: the signed-in user's id and the collection switch.
 */
class FirebaseAnalyticsWrapper private constructor() {

    private val analytics: FirebaseAnalytics
        get() = FirebaseAnalytics.getInstance(AppUtils.getAppContext())

    /** An empty id clears the user (sign-out, log-off). */
    fun setUserId(userId: String?) {
        analytics.setUserId(userId?.takeIf { it.isNotEmpty() })
    }

    fun setEnabled(enabled: Boolean) {
        analytics.setAnalyticsCollectionEnabled(enabled)
    }

    companion object {
        private val wrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FirebaseAnalyticsWrapper() }

        fun getInstance(): FirebaseAnalyticsWrapper = wrapper
    }
}
