/*
 * Shows a web page in a WebView, taking the URL and title from the extras that open or open1 put
 * on the intent. When those extras are empty, it falls back to the "url" and "title" query
 * parameters of the intent's data URI. The title shown is the extra, then the data URI's title,
 * then the page's own title from the chrome client. Clicked links load in the same WebView, and
 * back steps through its history before closing.
 */
package com.nornelix.daqiandy.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.databinding.ActivityWebViewBinding
import com.nornelix.daqiandy.ui.rewardcenter.CommonJavascriptInterface
import java.util.Locale

class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {

    private var defaultTitle: String? = null

    override fun isShowStatusBar() = true


    companion object {
        const val WEB_VIEW_URL_KEY = "url_key"
        private const val WEB_VIEW_TITLE = "web_title"
        fun open(context: Context?, url: String?, title: String? = null) {
            if (url == null) return
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL_KEY, url)
            intent.putExtra(WEB_VIEW_TITLE, title)
            context?.startActivity(intent)
        }

        /**
         * Same as open but adds FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
         * activity from a non-activity context such as an application context.
         */
        fun open1(context: Context?, url: String?, title: String? = null) {
            if (url == null) return
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(WEB_VIEW_URL_KEY, url)
            intent.putExtra(WEB_VIEW_TITLE, title)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    override fun initData() {

        binding.ivBack?.click {
            finish()
        }
        defaultTitle = intent.getStringExtra(WEB_VIEW_TITLE)
        var urlTemp = intent.getStringExtra(WEB_VIEW_URL_KEY)

        /**
         * 隐藏title
         */
        if (urlTemp != null) {
            // The URL is lowercased before parsing, so the check matches nav=1 in any case: a URL
            // ending ?NAV=1 keeps the title bar, while one without nav, or with nav=0, hides it.
            val urlLower = urlTemp.lowercase(Locale.ROOT)
            LogUtils.logDebug("urlTemp==" + urlLower)
            val uri = Uri.parse(urlLower)
            val nav = uri.getQueryParameter("nav")
            if (nav != "1") {
                binding.llTitle.visibility = View.GONE
            }
        }

        // A blank title extra is replaced by the data URI's title parameter; getQueryParameter
        // throws on a non-hierarchical URI, hence the catch.
        if (TextUtils.isEmpty(defaultTitle)) {
            try {
                defaultTitle = intent.data?.getQueryParameter("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(defaultTitle)) {
            binding.tvWebTitle?.text = defaultTitle
        }

        binding.wvWebView?.settings?.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true

            cacheMode = WebSettings.LOAD_NO_CACHE
            cacheMode = WebSettings.LOAD_DEFAULT

            val insideWebviewClient = InsideWebViewClient()
            binding.wvWebView?.webChromeClient = InsideWebChromeClient()
            binding.wvWebView?.webViewClient = insideWebviewClient
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        if (TextUtils.isEmpty(urlTemp)) {
            try {
                urlTemp = intent?.data?.getQueryParameter("url")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        urlTemp?.let {
            binding.wvWebView?.loadUrl(it)
        }

        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page scripts reach MyJavascriptInterface under the name androidClilent.
        binding.wvWebView.addJavascriptInterface(MyJavascriptInterface(this), "androidClilent")
    }


    inner class InsideWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // At 100 the load is done and the bar is hidden; any lower value shows the bar at that
            // progress, so 40 shows it at 40.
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
            // The page's own title is used only when neither the extra nor the data URI supplied
            // one.
            if (TextUtils.isEmpty(defaultTitle)){
                binding.tvWebTitle?.text = title
            }
        }
    }

    inner class InsideWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true after loading the URL here keeps link navigation inside this WebView
            // rather than handing it to another app.
            view.loadUrl(url)
            return true
        }
    }


    inner class MyJavascriptInterface(private val context: Context) : CommonJavascriptInterface(context) {

    }

    override fun onBackPressed() {
        // Back first walks the WebView's history and closes the activity only when there is no
        // earlier page.
        if (binding.wvWebView?.canGoBack() == true){
            binding.wvWebView?.goBack()
        }else{
            super.onBackPressed()
        }
    }
}
