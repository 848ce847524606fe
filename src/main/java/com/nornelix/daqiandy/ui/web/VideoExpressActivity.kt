/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, a back button, a title from
 * the intent and a progress bar. The page loads from the intent's url, and loads again whenever
 * the view model's urlLiveData emits an item with a non-null value. The page can call
 * saveVideoExpressShare through the bridge object, which passes the id on to the view model. Back
 * first steps through the WebView's history and leaves the screen only when there is none.
 */
package com.nornelix.daqiandy.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.daqiandy.databinding.ActivityWebViewBinding
import com.nornelix.daqiandy.ui.rewardcenter.CommonJavascriptInterface

/**
 * The "movie express" H5 page. Its share texts come from the short_share config; shares made on
 * the page are reported through the JS bridge.
 */
class VideoExpressActivity : BaseMvvmActivity<ActivityWebViewBinding, VideoExpressViewModel>() {

    override val viewModel: VideoExpressViewModel by viewModels()

    companion object {
        private const val URL = "url"
        private const val TITLE = "title"

        // Either extra may be null: a null url loads nothing at start, and a null title leaves the
        // title empty.
        fun open(context: Context, url: String?, title: String?) {
            val intent = Intent(context, VideoExpressActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(TITLE, title)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        binding.ivBack.click { finish() }
        binding.tvWebTitle.text = intent.getStringExtra(TITLE)
        binding.wvWebView.settings.javaScriptEnabled = true
        binding.wvWebView.settings.domStorageEnabled = true
        binding.wvWebView.webViewClient = WebViewClient()
        binding.wvWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // At 100 the load is done, so the bar hides; any lower value shows it again.
                binding.pbSubTitleProgressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
                binding.pbSubTitleProgressBar.progress = newProgress
            }
        }
        // The page reaches the bridge under this exact name, so the name here must match the
        // page's calls.
        binding.wvWebView.addJavascriptInterface(ExpressJavascriptInterface(this), "androidClilent")
        viewModel.urlLiveData.observe(this) { item -> item.value?.let { binding.wvWebView.loadUrl(it) } }
        intent.getStringExtra(URL)?.let { binding.wvWebView.loadUrl(it) }
        viewModel.getShareConfigList()
    }

    inner class ExpressJavascriptInterface(context: Context) : CommonJavascriptInterface(context) {
        @JavascriptInterface
        fun saveVideoExpressShare(id: Long) {
            viewModel.saveVideoExpressShare(id)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.wvWebView.canGoBack()) binding.wvWebView.goBack() else super.onBackPressed()
    }
}
