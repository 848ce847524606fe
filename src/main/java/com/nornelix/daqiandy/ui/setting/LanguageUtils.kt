package com.nornelix.daqiandy.ui.setting

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList

object LanguageUtils {

    /**
     * Shows the app in the language of the given tag; an empty tag falls back to the phone's
     * languages.
     */
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, language: String, localeList: LocaleList) {
        val locales = if (language.isEmpty()) localeList else LocaleList.forLanguageTags(language)
        LocaleList.setDefault(locales)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocales(locales)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
