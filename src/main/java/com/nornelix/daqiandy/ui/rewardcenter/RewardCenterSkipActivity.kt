/*
 * Hosts a reward center web page in a WebView and lets page script call back into the app through
 * MyJavascriptInterface, registered under the name androidClilent. The URL arrives as an intent
 * extra set by open. Its host is kept in trustedHost, and InsideWebViewClient keeps links to that
 * host inside the WebView while handing every other URL to an outside app. InsideWebChromeClient
 * drives the progress bar, and back presses walk the WebView history before the screen closes.
 */
package com.nornelix.daqiandy.ui.rewardcenter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.nornelix.base.base.BaseActivity
import com.nornelix.base.ext.toast
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.databinding.ActivityRewardCenterBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.utils.Base64BitmapUtil
import user.UserManager

/**
 * rewardCenterSkip
 */

class RewardCenterSkipActivity : BaseActivity<ActivityRewardCenterBinding>(){

    companion object {

        const val URL = "url"

        /**
         * url may be null; the screen then opens, but initData loads nothing.
         */
        fun open(context: Context, url: String? = null) {
            val intent = Intent(context, RewardCenterSkipActivity::class.java)
            intent.putExtra(URL, url)
            context.startActivity(intent)
        }
    }

    /**
     * Host of the starting URL, or null when no URL was passed. It is compared by exact equality
     * in shouldOverrideUrlLoading, so a different subdomain of the same site counts as outside.
     */
    private var trustedHost: String? = null

    override fun initData() {
        val url = intent.getStringExtra(URL)
        trustedHost = url?.let { Uri.parse(it).host }

        val webSettings = binding.wvWebView.settings
        webSettings.javaScriptEnabled = true
        ////让JavaScript自动打开窗口，默认false
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        ////允许webview对文件的操作
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.allowFileAccess = true
        ////设置自适应屏幕，两者合用
        webSettings.loadWithOverviewMode = true //自适应屏幕
        webSettings.useWideViewPort = true
        ////缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        val insideWebViewClient = InsideWebViewClient()
        // Both clients are set before loadUrl below, so the first page load already reports
        // progress and link handling to them.
        binding.wvWebView.webChromeClient = InsideWebChromeClient()
        binding.wvWebView.webViewClient = insideWebViewClient
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page script reaches the interface as window.androidClilent, and the object stays
        // attached for every page this WebView later loads.
        binding.wvWebView.addJavascriptInterface(MyJavascriptInterface(this@RewardCenterSkipActivity), "androidClilent")

        //webview背景透明
        binding.wvWebView.setBackgroundColor(0)

        //加载url
        url?.apply {
            // Inside apply, url is known to be non-null, so loadUrl runs only when an extra was
            // given.
            binding.wvWebView.loadUrl(url)
        }
    }

    /**
     * Steps back through the WebView history first; only when there is no earlier page does the
     * Activity finish normally.
     */
    override fun onBackPressed() {

        if (binding.wvWebView.canGoBack()) {
            binding.wvWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * 设置一些与加载界面相关的东西
     */
    inner class InsideWebViewClient : WebViewClient() {
        /**
         * Returning true on every path means the WebView never loads the URL on its own. Same-host
         * links are loaded here with loadUrl. When trustedHost is null, only URLs whose parsed
         * host is also null stay inside.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            //重写此方法，同一站点的页面在当前webView里面打开，其他页面跳转到外部浏览器中
            if (Uri.parse(url).host == trustedHost) {
                view.loadUrl(url)
            } else {
                // runCatching swallows the exception thrown when no installed app handles the URL,
                // so such a tap does nothing.
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            }
            return true
        }
    }

    /**
     * 与 UI 相关的处理
     */
    inner class InsideWebChromeClient : WebChromeClient() {
        /**
         * 显示当前网站的加载进度
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // newProgress runs from 0 to 100: 100 hides the bar, while 40 shows it filled to 40.
            if (newProgress >= 100) {  //加载完毕进度条消失
                binding.pbSubTitleProgressBar.visibility = View.GONE
            } else {  //更新进度
                binding.pbSubTitleProgressBar.visibility = View.VISIBLE
                binding.pbSubTitleProgressBar.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        /**
         * 显示当前网站的标题
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }
    }

    /**
     * Overrides the base hooks with behaviour tied to this screen. As an inner class it can call
     * finish, toast, getString and supportFragmentManager of the enclosing Activity. WebView
     * invokes these methods on its own background thread, not the UI thread.
     */
    inner class MyJavascriptInterface(private val context: Context) : CommonJavascriptInterface(context) {

        @JavascriptInterface
        override fun copy(value: String) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(null, value)
            clipboard.setPrimaryClip(clipData)
            toast(getString(R.string.share_copy))
            UMEventUtil.rewardCenterEvent(7)
        }

        @JavascriptInterface
        override fun openFullWebview(url: String) {
            LogUtils.d("openFullWebview===" + url)
            // Starts another instance of this same Activity, so the new URL gets its own host
            // check and history, and back from there returns to this page.
            RewardCenterSkipActivity.open(context, url)
        }

        @JavascriptInterface
        override fun share(url: String) {
                // Shows the share sheet with the reward center share text and the URL the page
                // supplied.
                ShareFragment
                        .newInstance()
                        .show(supportFragmentManager,
                                null,
                                null,
                                getString(R.string.reward_center_share),
                                null,
                                12,
                                url
                        )
        }

        @JavascriptInterface
        override fun isAndroidApp() {

        }

        @JavascriptInterface
        override fun getToken(): String {
            return UserManager.getUserInfo().token
        }

        @JavascriptInterface
        override fun getUserId(): Long {
            return UserManager.getUserInfo().uid
        }

        @JavascriptInterface
        override fun back() {
            // Closes the whole screen at once rather than stepping back through WebView history as
            // onBackPressed does.
            finish()
        }

        @JavascriptInterface
        override fun openVideo(videoId: Long) {
            // Opens the film detail screen for videoId on top of this one, so back returns to the
            // reward page.
            FilmDetailActivity.open(context, videoId, true)
        }

        @JavascriptInterface
        override fun openWebView(bean: String) {
        }

        @JavascriptInterface
        fun getUserPhone(): String? {
            // The return type is nullable, so the page receives no number when the user info has
            // no mobile.
            return UserManager.getUserInfo().mobile
        }

        @JavascriptInterface
        fun getAppIcon(): String? {
            // Decodes the round app icon into a bitmap on every call and returns it
            // Base64-encoded, so the page can use it as image data.
            return Base64BitmapUtil.bitmapToBase64(
                    BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.icon_app_round
                    )
            )
        }

        @JavascriptInterface
        fun spin() {
            // spin, getDailyReward and getDailyTaskReward only record an analytics event with a
            // fixed code and return nothing to the page.
            UMEventUtil.rewardCenterEvent(6)
        }

        @JavascriptInterface
        fun getDailyReward() {
            UMEventUtil.rewardCenterEvent(2)
        }

        @JavascriptInterface
        fun getDailyTaskReward(taskName: String) {
            // Also passes the page-supplied task name along with the event.
            UMEventUtil.rewardCenterEvent(3, taskName = taskName)
        }
    }
}
