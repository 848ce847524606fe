/*
 * Hosts a web game page in a WebView whose URL and optional title arrive as Intent extras, as open
 * sets them. onCreate reads the nav query parameter before base setup, and initData uses the
 * resulting navState to decide whether the title bar is hidden or the status bar shown. Navigation
 * stays inside the WebView, load progress and the page title feed the title bar, and back presses
 * walk the web history first. Page script can call the androidDqGame bridge to hand a URL to an
 * external browser.
 */
package com.nornelix.daqiandy.ui.game

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.databinding.ActivityGameBinding
import com.nornelix.daqiandy.ui.rewardcenter.CommonJavascriptInterface
import java.util.Locale

class GameActivity : BaseActivity<ActivityGameBinding>() {

    companion object {
        const val WEB_VIEW_URL_KEY = "url_key"
        private const val WEB_VIEW_TITLE = "web_title"
        /**
         * A null title is stored as a null extra, which makes initData fall back to the page's own
         * title.
         */
        fun open(context: Context, url: String, title: String? = null) {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra(WEB_VIEW_URL_KEY, url)
            intent.putExtra(WEB_VIEW_TITLE, title)
            context.startActivity(intent)
        }
    }

    private var defaultTitle: String? = null
    var navState: Boolean = false
    var showStatusBar: Boolean = false

    override fun initData() {
        // Example: a URL ending ?nav=1 gives navState false, so the title bar stays and
        // showStatusBar becomes true; with no nav parameter navState is true and the title bar is
        // hidden.
        if (navState) {
            binding.llTitle.visibility = View.GONE
        } else {
            showStatusBar = true
        }
        val url = intent.getStringExtra(WEB_VIEW_URL_KEY)
        defaultTitle = intent.getStringExtra(WEB_VIEW_TITLE)
        if (!TextUtils.isEmpty(defaultTitle)) {
            binding.tvWebTitle.text = defaultTitle
        }
        binding.ivBack.click {
            finish()
        }
        val settings = binding.wvWebView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.blockNetworkImage = false
        settings.databaseEnabled = true
        // cacheMode is assigned three times here; the last assignment, LOAD_DEFAULT, is the one in
        // effect.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.allowFileAccess = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        val webViewClient: WebViewClient = InsideWebViewClient()
        // Script in the page reaches GameJavascriptInterface as window.androidDqGame.
        binding.wvWebView.addJavascriptInterface(
            GameJavascriptInterface(this),
            "androidDqGame"
        )
        binding.wvWebView.webChromeClient = InsideWebChromeClient()
        binding.wvWebView.webViewClient = webViewClient
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.wvWebView.isHorizontalScrollBarEnabled = false
        binding.wvWebView.isVerticalScrollBarEnabled = false
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // 0 is a fully transparent ARGB color, so whatever lies behind the WebView shows through
        // until the page paints.
        binding.wvWebView.setBackgroundColor(0) // 设置背景色
        if (url != null) {
            binding.wvWebView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        if (binding.wvWebView.canGoBack()) {
            binding.wvWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class InsideWebViewClient : WebViewClient() {
        /**
         * Every navigation is reloaded in this same WebView and true is returned, so links stay
         * in-game rather than being handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    inner class InsideWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) {
                binding.pbSubTitleProgressBar?.visibility = View.GONE
            } else {
                binding.pbSubTitleProgressBar?.visibility = View.VISIBLE
                binding.pbSubTitleProgressBar?.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page title only fills in when no title extra was supplied, so an explicit title
            // is never overwritten.
            if (TextUtils.isEmpty(defaultTitle)) {
                binding.tvWebTitle.text = title
            }
        }
    }

    inner class GameJavascriptInterface(private val context: Context) :
        CommonJavascriptInterface(context) {

        /**
         * Resolves the browser package to pin on Huawei devices. With no default https handler
         * set, the resolver belongs to the android package, so every handler is scanned: system
         * ones overwrite one slot, others are collected in order. Chrome wins if among the
         * non-system ones; otherwise the last non-system handler, then the last system one, else
         * null. Example: handlers [system S, A, B] yield B.
         */
        private val defaultBrowser: String?
            get() {
                val list = ArrayList<String>()
                val context = DqApplication.getInstance()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
                val resolveInfo =
                    context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                var packageName: String? = null
                if (resolveInfo != null && resolveInfo.activityInfo != null) {
                    //获取系统默认浏览器的包名
                    packageName = resolveInfo.activityInfo.packageName
                }
                if (packageName == null || packageName == "android") {
                    var defaultSystemBrowserPackageName: String? = null
                    var otherBrowserPackageName: String? = null
                    //找到系统中所有能打开网页的应用
                    val resolveInfoList =
                        context.packageManager.queryIntentActivities(intent, 0)
                    for (info in resolveInfoList) {
                        val activityInfo = info.activityInfo
                        //如果是系统自带的，记录下包名
                        if (ApplicationInfo.FLAG_SYSTEM and activityInfo.flags != 0) {
                            defaultSystemBrowserPackageName = activityInfo.packageName
                        } else {
                            //如果是系统中存在的其他浏览器，记录下包名
                            otherBrowserPackageName = activityInfo.packageName
                            list.add(otherBrowserPackageName)
                        }
                    }
                    if (list.contains("com.android.chrome")) {
                        packageName = "com.android.chrome"
                    } else {
                        if (defaultSystemBrowserPackageName != null) {
                            packageName = defaultSystemBrowserPackageName
                        }
                        if (otherBrowserPackageName != null) {
                            packageName = otherBrowserPackageName
                        }
                    }
                }
                return packageName
            }


        /**
         * Called by page script on a WebView worker thread, not the main thread. URLs starting
         * with intent are parsed as intent: URIs, anything else becomes a plain ACTION_VIEW. Parse
         * failures and missing handlers are logged and swallowed, so the page gets no error.
         */
        @Suppress("DEPRECATION")
        @JavascriptInterface
        fun openBrowser(url: String) {
            LogUtils.log("openBrowser===$url")
            try {
                val intent =
                    if (url.startsWith("intent")) Intent.parseUri(url, Intent.URI_INTENT_SCHEME) else Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                intent?.apply {
                    if (isHw()) {
                        setPackage(defaultBrowser)
                    }
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector makes the launch resolve by action, data and
                    // the BROWSABLE category instead of anything written into an intent: URI; the
                    // flags assignment likewise replaces any flags parsed from it.
                    component = null
                    selector = null
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.log("openBrowser error===${e.message}")
            }
        }

        private fun isHw(): Boolean {
            val manufacturer = Build.MANUFACTURER
            return "huawei".equals(manufacturer, ignoreCase = true)
        }

        @JavascriptInterface
        fun close() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val urlTemp = intent?.getStringExtra(WEB_VIEW_URL_KEY)
        urlTemp?.let {
            val str = it.lowercase(Locale.ROOT)
            LogUtils.log("urlTemp==$str")
            val uri = Uri.parse(str)
            val navParam = uri.getQueryParameter("nav")
            // The lowercased copy is used only for this check, so nav=1 and NAV=1 both match,
            // while initData loads the original URL. It runs before super.onCreate so navState is
            // set before the base class's creation work.
            navState = navParam != "1"
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Reflects the value initData sets; it is false until then.
     */
    override fun isShowStatusBar(): Boolean {
        return showStatusBar
    }

}
