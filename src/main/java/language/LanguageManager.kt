package language

import android.content.Context
import android.content.res.Configuration
import androidx.core.os.ConfigurationCompat
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import java.util.Locale

/**
 * Applies the language chosen in the app (AndroidHttpConfig's language setting) to contexts;
 * without a choice the system language stays.
 */
object LanguageManager {

    /** The locale the app's resources show now. */
    fun getAppLanguage(): Locale =
        ConfigurationCompat.getLocales(AppUtils.getAppContext().resources.configuration)[0] ?: Locale.getDefault()

    private fun chosenLanguage(): Locale =
        AndroidHttpConfig.getAppLanguageSetting()?.value?.takeIf { it.isNotEmpty() }
            ?.let { Locale.forLanguageTag(it) } ?: Locale.getDefault()

    /** For attachBaseContext: the context with the app language in its configuration. */
    fun attach(context: Context?): Context? {
        context ?: return null
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(chosenLanguage())
        return context.createConfigurationContext(configuration)
    }

    /** For onConfigurationChanged: puts the app language back into the context's resources. */
    @Suppress("DEPRECATION")
    fun updateAppLanguage(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(chosenLanguage())
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
