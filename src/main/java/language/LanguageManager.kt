package language

import android.content.Context
import android.content.res.Configuration
import com.nornelix.base.config.AndroidHttpConfig
import java.util.Locale

/**
 * Applies the language chosen in the app (AndroidHttpConfig's language setting) to contexts;
 * without a choice the system language stays.
 */
object LanguageManager {

    fun getAppLanguage(): Locale =
        AndroidHttpConfig.getAppLanguageSetting()?.value?.takeIf { it.isNotEmpty() }
            ?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    /** For attachBaseContext: the context with the app language in its configuration. */
    fun attach(context: Context?): Context? {
        context ?: return null
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(getAppLanguage())
        return context.createConfigurationContext(configuration)
    }

    /** For onConfigurationChanged: puts the app language back into the context's resources. */
    @Suppress("DEPRECATION")
    fun updateAppLanguage(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(getAppLanguage())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
