/*
 * Supplies the Cast framework settings: the receiver application id comes from a string resource,
 * and both the media notification and the expanded controller open ExpandedControlsActivity.
 */
package com.nornelix.daqiandy.widgets

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.ui.filmdetail.ExpandedControlsActivity

class CastOptionsProvider : OptionsProvider {
    companion object {
        /**
         * Custom Cast message namespaces must start with the urn:x-cast: prefix.
         */
        const val CUSTOM_NAMESPACE = "urn:x-cast:custom_namespace"
    }
    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptions: NotificationOptions =
            NotificationOptions.Builder().setTargetActivityClassName(ExpandedControlsActivity::class.java.name).build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.google_cast_app_id))
            .setCastMediaOptions(mediaOptions).build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Returning null adds no session providers beyond the default Cast one.
        return null
    }
}
