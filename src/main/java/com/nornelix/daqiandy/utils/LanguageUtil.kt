package com.nornelix.daqiandy.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.nornelix.base.bean.LanguageBean
import com.nornelix.base.utils.AppUtils
import java.util.Locale

/**
 * Puts a language into the app's resources: the one picked from the server's list, or the phone's
 * own while none is picked.
 */
object LanguageUtil {

    /** The phone's language, whatever language the app shows. */
    fun getSysTemLanguage(): Locale? = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]

    fun systemLanguage(context: Context) {
        getSysTemLanguage()?.let { applyLocale(context.applicationContext, it) }
    }

    fun setAppLanguage(language: LanguageBean) {
        toLocale(language)?.let { applyLocale(AppUtils.getAppContext(), it) }
    }

    /** For a language picked while the app runs: the app and the given screen both switch. */
    fun changeAppLanguage(context: Context, language: LanguageBean) {
        val locale = toLocale(language) ?: return
        applyLocale(AppUtils.getAppContext(), locale)
        applyLocale(context, locale)
    }

    private fun toLocale(language: LanguageBean): Locale? =
        language.value?.takeIf { it.isNotEmpty() }?.let { Locale.forLanguageTag(it) }

    @Suppress("DEPRECATION")
    private fun applyLocale(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
