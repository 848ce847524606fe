package com.nornelix.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView set up for the app's H5 pages: JavaScript and DOM storage on.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
}
