/*
 * Shows a web page in a WebView, with a back button, a title bar and a progress bar. The URL and
 * title come from the extras that open() sets. When these are empty, the code falls back to the
 * "url" and "title" query parameters of the launching intent's data URI, and it accepts the URL
 * only if its scheme is http or https. Pages get JavaScript and a bridge named "androidClilent"
 * that can open the question screen. The chrome client drives the progress bar and fills the title
 * from the page when no title was passed. The back button walks the WebView history before it
 * closes the screen.
 */
package com.nornelix.daqiandy.ui.question

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityWebViewBinding

class HelpCenterActivity : BaseActivity<ActivityWebViewBinding>() {

    private var defaultTitle: String? = null

    companion object {
        private const val WEB_VIEW_TITLE = "web_title"
        const val WEB_VIEW_URL_KEY = "url_key"

        /**
         * When the caller gives no title, the help-center string is used, so only an explicit null
         * or empty title lets the page's own title show.
         */
        fun open(context: Context?, url: String?, title: String? = context?.getString(R.string.setting_help_center)) {
            context?.startActivity(Intent(context, HelpCenterActivity::class.java).apply {
                putExtra(WEB_VIEW_URL_KEY, url)
                putExtra(WEB_VIEW_TITLE, title)
            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        binding.ivBack?.click {
            finish()
        }
        defaultTitle = intent.getStringExtra(WEB_VIEW_TITLE)
        // The literal "url_key" is the same key as WEB_VIEW_URL_KEY, which open() writes.
        var url = intent.getStringExtra("url_key")
        if (TextUtils.isEmpty(this.defaultTitle)) {
            try {
                // 这个是对第三方跳转传递数据的处理
                this.defaultTitle = intent.data?.getQueryParameter("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(this.defaultTitle)) {
            binding.tvWebTitle?.text = defaultTitle
        }
        val webSettings = binding.wvWebView?.settings
        if (webSettings != null) {
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.allowFileAccess = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            val insideWebViewClient = InsideWebViewClient()
            binding.wvWebView?.webChromeClient = InsideWebChromeClient()
            binding.wvWebView?.webViewClient = insideWebViewClient
            // With this mode, an https page can't load http sub-resources.
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page scripts reach MyJavascriptInterface through the global object named
        // "androidClilent".
        binding.wvWebView.addJavascriptInterface(MyJavascriptInterface(this@HelpCenterActivity), "androidClilent")
        if (TextUtils.isEmpty(url)) {
            try {
                // 这个是对第三方跳转传递数据的处理
                url = intent.data?.getQueryParameter("url")?.takeIf { isWebUrl(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        url?.run {
            binding.wvWebView?.loadUrl(this)
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    inner class MyJavascriptInterface(private val context: Context) {
        /**
         * The body is empty, so a call from the page returns with no effect.
         */
        @JavascriptInterface fun isAndroidApp() {}

        @JavascriptInterface
        fun openHelperCenter() {
            QuestionActivity.open(context)
        }
    }

    inner class InsideWebChromeClient() : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Values below 100 show the bar at that value, for example 40. Reaching 100 hides the
            // bar.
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
            // The page title is used only when neither the extra nor the URI supplied a title.
            if (TextUtils.isEmpty(this@HelpCenterActivity.defaultTitle)) {
                binding.tvWebTitle?.text = title
            }
        }
    }

    inner class InsideWebViewClient : WebViewClient() {
        /**
         * Each navigation is loaded into this same WebView, and returning true stops the system
         * from handling the URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun isShowStatusBar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        // When there is history, back goes to the previous page. Otherwise the activity's normal
        // back handling closes it.
        binding.wvWebView?.takeIf { it.canGoBack() }?.run {
            goBack()
        } ?: super.onBackPressed()
    }
}
