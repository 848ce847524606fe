package com.nornelix.daqiandy.utils

import android.content.Context
import android.net.Uri
import language.LanguageManager
import user.UserManager

object GameUtil {

    /**
     * The address a game page opens with: the given one plus the app language and the signed-in
     * user's id. Null for a blank address.
     */
    fun getUrl(context: Context?, url: String?): String? {
        if (url.isNullOrBlank()) return null
        val builder = Uri.parse(url).buildUpon()
            .appendQueryParameter("lang", LanguageManager.getAppLanguage().toLanguageTag())
        UserManager.getUser()?.uid?.let { builder.appendQueryParameter("uid", it.toString()) }
        return builder.build().toString()
    }
}
