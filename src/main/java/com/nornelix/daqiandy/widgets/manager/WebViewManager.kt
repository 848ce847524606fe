/*
 * Hands out one shared WebView from a lazily created singleton: the first call builds it with that
 * caller's Context and a background, and later calls reuse it.
 */
package com.nornelix.daqiandy.widgets.manager

import android.content.Context
import android.webkit.WebView
import com.nornelix.daqiandy.R

class WebViewManager private constructor() {
    private var webView: WebView? = null

    companion object {
        val instance: WebViewManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WebViewManager()
        }
    }


    fun createWebView(context: Context): WebView? {
        if (webView == null) {
            webView = WebView(context)
            webView?.background = context.resources.getDrawable(R.drawable.ic_web_bg)

        } else {
            // On reuse, a blank page replaces the previous content instead of a new view being
            // built.
            webView?.loadUrl("about:blank")
        }
        return webView
    }

    fun clearCache() {
        webView?.run {
            clearHistory()
            loadUrl("about:blank")
        }
    }
}
