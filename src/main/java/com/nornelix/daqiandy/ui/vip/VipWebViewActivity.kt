/*
 * Hosts a web payment page for VIP membership inside a WebView and reports the outcome to whoever
 * opened it. initData reads the jump type, sets up the WebView, listeners and LiveData observers,
 * then either loads data directly when logged in or shows a login panel and runs one-key login,
 * with loginState rechecking a second later. The ViewModel's LiveData drive the page: loading the
 * purchase URL, opening the contact link, finishing on success and pushing the coin balance into
 * the page by JavaScript. The page calls back through MyJavascriptInterface. Results go out either
 * as a LiveEventBus "vip_purchase" event for TYPE_ADS_VIEW or as a result Intent otherwise.
 */
package com.nornelix.daqiandy.ui.vip

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.click
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.databinding.ActivityVipWebViewBinding
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.event.VipPurchaseEvent
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.rewardcenter.CommonJavascriptInterface
import com.nornelix.daqiandy.utils.ClipboardUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import user.UserManager
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipWebViewActivity : BaseMvvmActivity<ActivityVipWebViewBinding, VipWebViewViewModel>(){

    override val viewModel: VipWebViewViewModel by viewModels()

    /**
     * False until the first onResume, which sets it to true, so only later resumes (such as coming
     * back from an external browser) ask the page to refresh its order state.
     */
    var isPayBack=false

    /**
     * Parses the config value as a Uri and hands it to any app that handles ACTION_VIEW. Used both
     * by the contractUslLiveData observer and by the page's contactUs call.
     */
    private fun OpenSystemBrowser(contactUs: ConfigItem) {
        LogUtils.d("vip contactUs url===="+contactUs.value);
        val uri = Uri.parse(contactUs.value)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun goToEvent() {
        // Falls back to 1 when the extra is absent, whereas inputActivityType below falls back to
        // -1 for the same key.
        val inputType=intent.getIntExtra(TYPE_INPUT,1)
        UMEventUtil.vipPurchaseInputEvent(inputType)
    }

    private fun initListener() {
        binding.tvCancel.click {
            finish()
        }
        binding.tvRetry.click {
            viewModel.getVipConfigList()
        }
        binding.tvLoginCancel.click {
            finish()
        }
        binding.tvLoginRetry.click {
            // The retry runs one-key login again with loginState as the callback, the same path
            // initData takes for a logged-out user.
            viewModel.oneKeyLogin(this){loginState()}
        }
    }

    private fun initObserver() {
        // The emitted value is ignored: the URL is read fresh from VipConfig, and a missing one
        // loads an empty string while still showing the pay page.
        viewModel.baseUrlLiveData.observe(this@VipWebViewActivity) {
            setViewState(true)
            VipConfig.getVipPurchaseUrl()?.value.apply {
                LogUtils.d("vip url===="+this);
                binding.vipWeb.loadUrl(this ?: "")
            }
        }
        viewModel.contractUslLiveData.observe(this@VipWebViewActivity) {
            VipConfig.getContactUs()?.let { OpenSystemBrowser(it) }
        }
        viewModel.paySuccessLiveData.observe(this@VipWebViewActivity){
            paySuccess(viewModel.inputPageType)
        }

        viewModel.mBalanceCoinLiveData.observe(this@VipWebViewActivity){
            LogUtils.d("vip requestOrderState ==mBalanceCoinLiveData=="+it)
            // The balance is inserted directly into the script text, so setUserCoinNum receives
            // whatever it.toString() produces as a JavaScript literal.
            binding.vipWeb.evaluateJavascript("setUserCoinNum($it)"){
                LogUtils.d("vip requestOrderState ")
            }
        }
    }

    private fun initWebView() {
        val webSetting = binding.vipWeb.settings
        webSetting.javaScriptEnabled = true
        webSetting.domStorageEnabled = true
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true)
        webSetting.blockNetworkImage = false
        webSetting.setDatabaseEnabled(true)
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        webSetting.setAllowFileAccessFromFileURLs(false)
        webSetting.setAllowUniversalAccessFromFileURLs(false)
        webSetting.setPluginState(WebSettings.PluginState.ON)
        webSetting.setAllowFileAccess(false)
        webSetting.loadWithOverviewMode = true
        webSetting.useWideViewPort = true
        webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
        // The cache mode is assigned three times in this method, and only this last assignment
        // takes effect, so pages load with LOAD_DEFAULT.
        webSetting.cacheMode = WebSettings.LOAD_DEFAULT

        val client = InsideWebViewClient()
        binding.vipWeb.webChromeClient = InsideWebChromeClient()
        binding.vipWeb.setWebViewClient(client)
        webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        binding.vipWeb.settings.defaultTextEncodingName = "UTF-8"
        // The page must call the bridge by exactly this global name, including its spelling.
        binding.vipWeb.addJavascriptInterface(MyJavascriptInterface(this), "androidClilent");
        // A colour int of 0 is fully transparent, so the activity's own layout shows through
        // behind the page.
        binding.vipWeb.setBackgroundColor(0);
    }

     /**
      * Waits 1000 ms on the main thread before reading VIP state after login. A non-VIP user gets
      * the input event logged, the login panel hidden and data loaded. A user who is already VIP
      * gets success reported only for TYPE_ADS_VIEW or TYPE_SELF_ADS; for TYPE_ACTIVITY nothing
      * happens and the login panel stays visible.
      */
     fun loginState(){
         LogUtils.d("vip_pucharse===login state===111=="+ VipHelper.instance.isNoVip()+"==viewModel.inputPageType==="+viewModel.inputPageType);
         lifecycleScope.launch (Dispatchers.Main) {
             delay(1000)
             LogUtils.d("vip_pucharse===login state=="+ VipHelper.instance.isNoVip()+"==viewModel.inputPageType==="+viewModel.inputPageType);
             if (VipHelper.instance.isNoVip()){
                 goToEvent()
                 binding.llLogin.visibility = View.GONE
                 viewModel.initData()
             }else{
                 if(viewModel.inputPageType==TYPE_ADS_VIEW){
                     paySuccess(TYPE_ADS_VIEW)
                 }else if (viewModel.inputPageType==TYPE_SELF_ADS) {
                     paySuccess(TYPE_SELF_ADS)
                 }
             }
         }
    }

    /**
     * TYPE_ADS_VIEW callers learn of failure through a bus event carrying code 2. All others get
     * RESULT_OK with PURCHASE_TYPE set to the failed value, so callers must read the extra rather
     * than the result code.
     */
    private fun payFailed(type: Int) {
        if(type==TYPE_ADS_VIEW){
            LiveEventBus.get<VipPurchaseEvent>("vip_purchase").post(VipPurchaseEvent(2))
        }else{
            val i = Intent()
            i.putExtra(PURCHASE_TYPE, PURCHASE_TYPE_FAILED)
            setResult(RESULT_OK, i)
        }
        finish()
    }

    /**
     * Mirrors payFailed, with event code 1 or PURCHASE_TYPE_SUCCESS, and also always finishes the
     * activity.
     */
    private fun paySuccess(type:Int) {
        if(type==TYPE_ADS_VIEW){
            LiveEventBus.get<VipPurchaseEvent>("vip_purchase").post(VipPurchaseEvent(1))
        }else{
            val i = Intent()
            i.putExtra(PURCHASE_TYPE, PURCHASE_TYPE_SUCCESS)
            setResult(RESULT_OK, i)
        }
        LogUtils.d("vip_pucharse===paySuccess==type==="+type);
        finish()
    }

     inner class InsideWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Hides the bar once loading reaches 100 and otherwise shows it with the current
            // percentage.
            if (newProgress >= 100) {
                binding.vipPb?.visibility = View.GONE
            } else {
                binding.vipPb?.visibility = View.VISIBLE
                binding.vipPb?.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    inner class InsideWebViewClient : WebViewClient() {
        /**
         * http and https links reload inside this same WebView. Every other scheme is consumed by
         * returning true and is not opened at all.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            LogUtils.d("pay url==="+url)
            val scheme = Uri.parse(url).scheme
            if (scheme.equals("http", true) || scheme.equals("https", true)) {
                view.loadUrl(url)
            }
            return true
        }

        /**
         * From Android M on, the error is only logged and the page stays as it is. Below that, the
         * WebView is blanked and the error panel shown.
         */
        @TargetApi(Build.VERSION_CODES.M)
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LogUtils.d("vip onReceivedError=="+error?.description)
                return
            }
            binding.vipWeb.loadUrl("about:blank")
            setViewState(false)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            // Only the path part of the request URL is compared with the configured purchase URL
            // value, or with "http" when no config is loaded. Only 404 and 500 switch the screen
            // to the error panel.
            val url = request?.url?.path
            if (url.equals(VipConfig.getVipPurchaseUrl()?.value ?: "http")) {
                val statusCode = errorResponse?.statusCode
                LogUtils.d("vip onReceivedHttpError=="+errorResponse?.statusCode)
                when (statusCode) {
                    HttpURLConnection.HTTP_NOT_FOUND -> {
                        binding.vipWeb.loadUrl("about:blank")
                        setViewState(false)
                    }
                    HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        binding.vipWeb.loadUrl("about:blank")
                        setViewState(false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Toggles between the error panel and the pay page. The failure branch also records an
     * analytics event each time it runs.
     */
    private fun setViewState(isSuccess: Boolean) {
        if (isSuccess) {
            binding.llError.visibility = View.GONE
            binding.llPayPage.visibility = View.VISIBLE
        } else {
            UMEventUtil.vipPurchaseEvent()
            binding.llError.visibility = View.VISIBLE
            binding.llPayPage.visibility = View.GONE
        }
        LogUtils.d("vip setViewState==="+isSuccess+"=="+(binding.llError.visibility==View.VISIBLE))
    }

    /**
     * Order matters: inputPageType is stored before observers and login can fire paySuccess, and
     * the WebView is configured before any URL can be loaded.
     */
    override fun initData() {
        val inputType=intent.getIntExtra(TYPE_JUMP,1)
        viewModel.inputPageType=inputType
        initWebView()
        initListener()
        initObserver()
        if (viewModel.isLogin()){
            goToEvent()
            viewModel.initData()
        }else{
            binding.llLogin.visibility = View.VISIBLE
            viewModel.oneKeyLogin(this){loginState()}
        }
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.d("vip onRestart===isPayBack==="+isPayBack)


    }

    /**
     * The first resume, right after creation, only arms the flag. Each later resume calls the
     * page's requestOrderState() so it can recheck a payment made outside the app.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.d("vip onResume===isPayBack==="+isPayBack)
        if (isPayBack){
            binding.vipWeb.evaluateJavascript("requestOrderState()"){
                LogUtils.d("vip requestOrderState ")
            }
        }else{
            isPayBack=true
        }
    }

    /**
     * Back steps through the WebView's history first and leaves the activity only when there is
     * none.
     */
    override fun onBackPressed() {
        if (binding.vipWeb.canGoBack()){
            binding.vipWeb.goBack()
        }else{
            super.onBackPressed()
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event!=null) {
            when (event.keyCode) {
                // Once isSwip is set, the back key is swallowed before reaching onBackPressed, so
                // only the page's back() or a result path can close the activity.
                KeyEvent.KEYCODE_BACK -> if (isSwip) {
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    var isSwip=false

    /**
     * Disables both the base class's swipe-back gesture and, through isSwip, the back key. Nothing
     * in this class sets isSwip back to false.
     */
    fun stopSwipeBack(){
        LogUtils.i( "stopSwipeBack====")
        isSwip=true
        mSwipeBackHelper.setSwipeBackEnable(false)
    }

    fun getCoin(){
        LogUtils.d("vip requestOrderState ==getCoin")
        viewModel.getBalanceCoin()
    }


    /**
     * JavascriptInterface methods run on a WebView background thread, which is why the ones
     * touching views post to lifecycleScope on Dispatchers.Main.
     */
    inner class MyJavascriptInterface(private val context: Context) :
        CommonJavascriptInterface(context) {

        @JavascriptInterface
        fun payFailed() {
            payFailed(viewModel.inputPageType)
        }

        @JavascriptInterface
        fun getMemberDate():String? {
            // The user is looked up twice, so the logged date and the returned date come from
            // separate getUser calls.
            val date= UserManager.getUser()?.vipInfos?.endDate
            LogUtils.d("vip getMemberDate==="+date)
            return UserManager.getUser()?.vipInfos?.endDate
        }

        @JavascriptInterface
        fun getUserNickName():String? {
            LogUtils.d("vip getUserNickName==="+UserManager.getUser()?.userImg)
            return UserManager.getUser()?.nickname
        }

        @JavascriptInterface
        fun getUserImg():String? {
            LogUtils.d("vip getUserImg==="+UserManager.getUser()?.userImg)
            return UserManager.getUser()?.userImg
        }

        @JavascriptInterface
        fun getUserMemberLeve():Int {
            LogUtils.d("vip getUserMemberLeve==="+UserManager.getUser()?.vipInfos?.vipType)
            // Returns 0 when there is no user, no vipInfos or no vipType.
            return UserManager.getUser()?.vipInfos?.vipType?:0
        }

        @JavascriptInterface
        fun paySuccess() {
            // Does not close the page itself. It asks the ViewModel to refresh member info, and
            // the activity finishes only when paySuccessLiveData fires.
            viewModel.getMemberInfo()
        }

        @JavascriptInterface
        fun getBalanceCoin() {
            getCoin()
        }

        @JavascriptInterface
        override fun back() {
            finish()
        }

        @JavascriptInterface
        fun getClipBoardStr():String? {
            return ClipboardUtil.getText()
        }

        @JavascriptInterface
        fun openSystemBrowser(url: String) {
            LogUtils.d("vip openSystemBrowser url===="+url+"  isPayBack=="+isPayBack)
            // Swipe-back and the back key are disabled on the main thread before the external
            // browser is launched.
            lifecycleScope.launch (Dispatchers.Main){ stopSwipeBack() }
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }


        @JavascriptInterface
        fun contactUs() {
            // When contact info is not yet loaded, the config list is requested with true, and the
            // contractUslLiveData observer opens the link if that emits.
            val contactUs = VipConfig.getContactUs()
            if (contactUs==null){
                viewModel.getVipConfigList(true)
            }else{
                OpenSystemBrowser(contactUs)
            }
        }

        @JavascriptInterface
        fun inputActivityType():Int {
            // Returns -1 when the extra is missing, letting the page tell an absent value apart
            // from the 1 default used for analytics.
            val inputType=intent.getIntExtra(TYPE_INPUT,-1)
            LogUtils.d("vip inputType==="+inputType)
            return inputType
        }

        @JavascriptInterface
        fun stopSwipeScreen() {
            lifecycleScope.launch (Dispatchers.Main){
                stopSwipeBack()
            }
        }
    }

    companion object {
        const val PURCHASE_TYPE_SUCCESS = "purchase_type_success"
        const val PURCHASE_TYPE_FAILED = "purchase_type_failed"
        const val PURCHASE_TYPE = "purchase_type"
        const val TYPE_JUMP = "type_jump"
        const val TYPE_INPUT = "type_input"
        /**
         * Values for TYPE_JUMP. Only TYPE_ADS_VIEW reports through LiveEventBus, and loginState
         * treats TYPE_ADS_VIEW and TYPE_SELF_ADS alike.
         */
        const val TYPE_ADS_VIEW=0
        const val TYPE_ACTIVITY=1
        const val TYPE_SELF_ADS=2


        /**
         * Passing a launcher lets the caller receive the PURCHASE_TYPE result Intent. With plain
         * startActivity, setResult has no receiver, so only TYPE_ADS_VIEW callers listening on the
         * bus learn the outcome.
         */
        fun open(context: Context,jumpType:Int=TYPE_ACTIVITY,launcher: ActivityResultLauncher<Intent>?=null,inputActivity:Int ) {
            val intent = Intent(context, VipWebViewActivity::class.java)
            intent.putExtra(TYPE_JUMP,jumpType)
            intent.putExtra(TYPE_INPUT,inputActivity)
            if (launcher==null){
                context.startActivity(intent)
            }else{
                launcher.launch(intent)
            }

        }

    }
}
