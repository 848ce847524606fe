/*
 * Hosts the reward centre page in a WebView and gives it a JavaScript bridge, so page script can
 * start native actions: opening films, starting watch and rate tasks, showing rewarded ads,
 * sharing to social apps and reading the signed-in user's token and id. The page URL comes from
 * the launch intent or from AppConfig's reward centre entry. If neither has one, the view model
 * fetches configs and configsLiveData loads the page later. Share calls store the parsed task in
 * viewModel.shareTask before a helper builds text with initContent and passes the task id to
 * saveTaskCompleted. LiveData results from the view model reload the page or call its reloadData
 * function.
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
import androidx.activity.viewModels
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.gson.Gson
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.ext.toast
import com.nornelix.base.ext.toastCenter
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.RewardCenterTaskBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.databinding.ActivityRewardCenterBinding
import com.nornelix.daqiandy.event.RewardCenterTaskEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.charactertopic.share.ShareFragment
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryActivity
import com.nornelix.daqiandy.ui.usermessage.UserMessageActivity
import com.nornelix.daqiandy.utils.Base64BitmapUtil
import com.nornelix.daqiandy.utils.NotificationUtil
import com.nornelix.daqiandy.utils.ShareUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import com.jeremyliao.liveeventbus.LiveEventBus
import user.UserManager

class RewardCenterActivity : BaseMvvmActivity<ActivityRewardCenterBinding, RewardCenterViewModel>() {
    override val viewModel: RewardCenterViewModel by viewModels()
    /**
     * Set once in initData from NotificationUtil; getPushState returns it and pushMessage branches
     * on it, and nothing shown here refreshes it while the activity lives.
     */
    var notificationEnabled: Boolean = true
    /**
     * Share type codes passed to initContent; every branch there builds the same text, so the code
     * only labels the caller.
     */
    var SHARE_TYPE_FB: Int = 0
    var SHARE_TYPE_TW: Int = 1
    var SHARE_TYPE_WA: Int = 2 //WhatsApp
    var SHARE_TYPE_INS: Int = 3 //Instagram
    /**
     * Created on the first setShareFaceBook call and fed results in onActivityResult; until then
     * it is null and the null-checked forward does nothing.
     */
    private var callbackManager: CallbackManager? = null

    /**
     * Replaced by a new dialog on every setShareFaceBook call, each registered against the same
     * callbackManager.
     */
    private var shareDialog: ShareDialog? = null
    /** The reward centre's own site: only its pages open inside the view that carries the bridge. */
    private var trustedHost: String? = null
    /**
     * Written by initContent just before a share helper reads it; with shareTask.url "abc" it
     * becomes the reward_center_share text, a space, then "abc", and a null shareTask yields the
     * text followed by " null", because string concatenation renders null that way.
     */
    var shareContent: String? = null

    companion object {
        const val URL = "url"
        const val INPUTHOME = "inputHome"
        const val TASK_ID = "task_id" //任务id
        /**
         * A null or empty url makes initData fall back to the configured reward centre address.
         */
        fun open(context: Context, url: String? = null, inputHome: Boolean = false) {
            val intent = Intent(context, RewardCenterActivity::class.java)
            intent.putExtra(URL, url)
            intent.putExtra(INPUTHOME, inputHome)
            context.startActivity(intent)
        }

        /**
         * Lives in the companion, so it outlives this activity instance; watchVideo, rateVideo and
         * supplementProfile each overwrite it, and the last id written wins.
         */
        var rewardCentertaskId: String? = null
        /**
         * Task types passed to viewModel.getFilmLibrary by watchVideo and rateVideo.
         */
        const val TASK_TYPE_WATCH_VIDEO: Int = 0 // 观看视频
        const val TASK_TYPE_RATE_VIDEO: Int = 1 // 为视频评分
    }

    /**
     * Must run after the WebView is configured, since these observers load URLs into it or
     * evaluate script on it; initData calls it last.
     */
    private fun initObserver() {
        viewModel.watchListLiveData.observe(this) {
            // An empty library posts a RewardCenterTaskEvent with code 1 on the event bus and
            // closes this screen; otherwise the film library opens so the user can carry out the
            // task there.
            if (viewModel.watchListDataEmpty) {
                LiveEventBus.get("reward_center_task", RewardCenterTaskEvent::class.java).post(RewardCenterTaskEvent(1))
                finish()
            } else {
                FilmLibraryActivity.open(this)
            }
        }
        // True reloads the page so it shows the new task state; false is ignored.
        viewModel.taskCompleteLiveData.observe(this) {
            if (it) {
                binding.wvWebView.reload()
            }
        }
        // True means configs were fetched. The reward centre value is read again from AppConfig,
        // and trustedHost is assigned before loadUrl so the page's later navigations are checked
        // against that host.
        viewModel.configsLiveData.observe(this) {
            if (it) {
                val value = AppConfig.getRewardCenter()?.value
                value?.let { it1 -> trustedHost = Uri.parse(it1).host; binding.wvWebView.loadUrl(it1) }
            }
        }
        // Any emission calls the page's reloadData if it defines one; the && guard keeps a page
        // without that function from throwing a script error.
        viewModel.webLiveData.observe(this) {
            binding.wvWebView.evaluateJavascript("javascript:window.reloadData && window.reloadData()") { }
        }
    }


    override fun initData() {
        // inputHome only feeds the analytics event sent with code 1.
        val inputHome = intent.getBooleanExtra(INPUTHOME, false)
        UMEventUtil.rewardCenterEvent(1, inputHome)
        var url = intent.getStringExtra(URL)
        // URL resolution order: the intent extra, then AppConfig's value. If both are missing or
        // empty, url stays null and nothing loads here; the page loads later when getConfigList's
        // result reaches configsLiveData.
        if (url.isNullOrEmpty()) {
            AppConfig.getRewardCenter()?.also { data ->
                if (!data.value.isNullOrEmpty()) {
                    url = data.value
                } else {
                    viewModel.getConfigList()
                }
            } ?: run {
                viewModel.getConfigList()
            }
        }
        notificationEnabled = NotificationUtil.isNotificationEnabled(this)
        binding.wvWebView.settings.apply {
            // JavaScript must be on for the bridge and the reloadData call to work.
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            pluginState = WebSettings.PluginState.ON
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // The later assignment wins, so LOAD_DEFAULT is the cache mode in effect.
            cacheMode = WebSettings.LOAD_NO_CACHE
            cacheMode = WebSettings.LOAD_DEFAULT
        }
        val mWebViewClient = InsideWebViewClient()
        binding.wvWebView.webChromeClient = InsideWebChromeClient()
        binding.wvWebView.webViewClient = mWebViewClient
        // With NEVER_ALLOW, an HTTPS page cannot load HTTP subresources.
        binding.wvWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.wvWebView.settings.defaultTextEncodingName = "UTF-8"
        // Page script reaches the bridge as window.androidClilent; only methods annotated
        // @JavascriptInterface are callable from it.
        binding.wvWebView.addJavascriptInterface(MyJavascriptInterface(this), "androidClilent")
        // A transparent background lets the layout behind show until the page paints.
        binding.wvWebView.setBackgroundColor(0)

        // When url is null, trustedHost stays null until configsLiveData assigns it.
        trustedHost = url?.let { Uri.parse(it).host }
        url?.let { binding.wvWebView.loadUrl(it) }
        initObserver()
    }


    inner class InsideWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Another site's page opens outside the app, away from the bridge and its user data.
            if (Uri.parse(url).host == trustedHost) view.loadUrl(url)
            else runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            // Returning true in both branches means WebView never loads the url by itself:
            // same-host urls are loaded in this view, others go to an ACTION_VIEW intent, and
            // runCatching drops the failure when no app can open the url.
            return true
        }
    }

    inner class InsideWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // pbSubTitleProgressBar is nullable on the binding, so each access is null-checked; at
            // 100 the bar hides, below that it shows the current value.
            if (newProgress >= 100) binding.pbSubTitleProgressBar?.visibility = View.GONE else {
                binding.pbSubTitleProgressBar?.visibility = View.VISIBLE
                binding.pbSubTitleProgressBar?.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Only delegates; the received title is not shown anywhere.
         */
        override fun onReceivedTitle(
            view: WebView,
            title: String,
        ) {
            super.onReceivedTitle(view, title)
        }
    }

    inner class MyJavascriptInterface(private val context: Context) : CommonJavascriptInterface(context) {

        @JavascriptInterface
        override fun openVideo(videoId: Long) {
            FilmDetailActivity.open(context, videoId, true)
        }

        @JavascriptInterface
        override fun openWebView(bean: String) {

        }

        @JavascriptInterface
        override fun isAndroidApp() {

        }

        /**
         * Stores the task id, then asks for the film library; the result arrives on
         * watchListLiveData, which either closes with a task event or opens the library.
         */
        @JavascriptInterface
        override fun watchVideo(taskId: String) {
            rewardCentertaskId = taskId
            viewModel.getFilmLibrary(
                TASK_TYPE_WATCH_VIDEO,
            )
        }

        /**
         * Same flow as watchVideo but with the rating task type.
         */
        @JavascriptInterface
        override fun rateVideo(taskId: String) {
            rewardCentertaskId = taskId

            viewModel.getFilmLibrary(
                TASK_TYPE_RATE_VIDEO,
            )

        }

        /**
         * Opens the url in RewardCenterSkipActivity, so this view's host check in
         * InsideWebViewClient does not apply to it.
         */
        @JavascriptInterface
        override fun openFullWebview(url: String) {
            LogUtils.d("openFullWebview===$url")
            RewardCenterSkipActivity.open(context, url)

        }

        /**
         * Analytics only: code 2 for the daily reward, code 3 with the task name below, code 6 for
         * spin.
         */
        @JavascriptInterface
        fun getDailyReward() {
            UMEventUtil.rewardCenterEvent(2)
        }

        @JavascriptInterface
        fun getDailyTaskReward(taskName: String) {
            UMEventUtil.rewardCenterEvent(3, null, taskName)

        }

        /**
         * Decodes the round app icon on every call and returns it Base64-encoded, for the page to
         * draw as an image.
         */
        @JavascriptInterface
        fun getAppIcon(): String? {
            val drawable = BitmapFactory.decodeResource(resources, R.mipmap.icon_app_round)
            return Base64BitmapUtil.bitmapToBase64(drawable)
        }

        @JavascriptInterface
        fun getPushState(): Boolean {
            LogUtils.d("notificationEnabled==${notificationEnabled}")

            return notificationEnabled
        }

        /**
         * Only onUserRewarded in showAds's listener calls the view model; the other callbacks show
         * a toast or log.
         */
        @JavascriptInterface
        override fun rewardedVideoAds() {
            showAds()
        }

        /**
         * With notifications on, the view model pushes one message; with them off,
         * NotificationUtil.setNotification runs instead.
         */
        @JavascriptInterface
        override fun pushMessage(taskId: String) {
            if (notificationEnabled) viewModel.pushOneMessage(this@RewardCenterActivity)
            else NotificationUtil.setNotification(
                this@RewardCenterActivity,
            )
        }

        @JavascriptInterface
        fun spin() {
            UMEventUtil.rewardCenterEvent(6)
        }

        /**
         * Stores the task id before opening the profile screen, like the watch and rate tasks.
         */
        @JavascriptInterface
        override fun supplementProfile(taskId: String) {
            rewardCentertaskId = taskId
            UserMessageActivity.open(this@RewardCenterActivity)
        }

        /**
         * The token, id and phone are read from UserManager on each call, so they track the
         * current user.
         */
        @JavascriptInterface
        override fun getToken(): String {
            return UserManager.getUserInfo().token
        }

        @JavascriptInterface
        override fun getUserId(): Long {
            return UserManager.getUserInfo().uid
        }

        @JavascriptInterface
        fun getUserPhone(): String? {
            return UserManager.getUserInfo().mobile
        }

        /**
         * The page's url goes in as the last argument, and the reward_center_share string supplies
         * the text.
         */
        @JavascriptInterface
        override fun share(url: String) {
            val fragment = ShareFragment.newInstance()
            val rewardCenterShare = getString(R.string.reward_center_share)
            fragment.show(supportFragmentManager, null, null, rewardCenterShare, null, 11, url)
        }


        /**
         * Each share call parses the page's JSON into RewardCenterTaskBean and stores it in
         * viewModel.shareTask first, because initContent and saveTaskCompleted read it from there.
         */
        @JavascriptInterface
        override fun shareInstagramApp(data: String) {
            val shareTaskData = Gson().fromJson(data, RewardCenterTaskBean::class.java)
            viewModel.shareTask = shareTaskData
            shareInstagramApp()
        }

        @JavascriptInterface
        override fun shareTwitter(data: String) {
            val shareTaskData = Gson().fromJson(data, RewardCenterTaskBean::class.java)
            viewModel.shareTask = shareTaskData
            shareTwitter()
        }

        @JavascriptInterface
        override fun shareWhatsApp(data: String) {
            val shareTaskData = Gson().fromJson(data, RewardCenterTaskBean::class.java)
            viewModel.shareTask = shareTaskData
            shareWhatsApp()
        }

        @JavascriptInterface
        override fun shareFacebook(data: String) {
            val shareTaskData = Gson().fromJson(data, RewardCenterTaskBean::class.java)
            viewModel.shareTask = shareTaskData
            // Facebook passes the url explicitly, since setShareFaceBook uses it as the link
            // content.
            shareFb(shareTaskData.url)
        }

        /**
         * Closes the screen at once, unlike onBackPressed, which walks back through web history
         * first.
         */
        @JavascriptInterface
        override fun back() {
            finish()
        }

        @JavascriptInterface
        override fun copy(value: String) {
            // Shown clipboard steps, then a toast, clickShare code 5 and analytics code 5.
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Creates a new text clip to put on the clipboard
            val clip = ClipData.newPlainText(null, value)
            // Set the clipboard's primary clip.
            clipboard.setPrimaryClip(clip)
            toast(getString(R.string.share_copy))
            viewModel.clickShare(this@RewardCenterActivity, 5)
            UMEventUtil.rewardCenterEvent(5)
        }
    }

    /**
     * Called from onResume with the activity's intent and from onNewIntent with the new one; a
     * missing TASK_ID extra does nothing.
     */
    private fun pushTask(intent: Intent?) {
        val taskId = intent?.getStringExtra(TASK_ID)
        LogUtils.d("taskId==${taskId} ")

        if (taskId != null) {
            viewModel.saveTaskCompleted(taskId, this)
        }
    }

    override fun onBackPressed() {
        if (binding.wvWebView.canGoBack()) binding.wvWebView.goBack()
        else super.onBackPressed()
    }


    /**
     * onNewIntent does not call setIntent here, so each resume passes the intent that started the
     * activity, and a TASK_ID on it goes to saveTaskCompleted every time the screen returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        pushTask(intent)

    }

    /**
     * Instagram's missing-app toast uses share_install_tip, while the other platforms use
     * reward_center_install_tip.
     */
    private fun shareInstagramApp() {
        if (!ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Instagram)) {
            LogUtils.d("Instagram 客户端未安装.")
            val format = String.format(getString(R.string.share_install_tip), "Instagram")
            toastCenter(format)
            return
        }
        // clickShare codes are 6 for Instagram, 3 for Twitter, 4 for WhatsApp, 2 for Facebook and
        // 5 for copy.
        viewModel.clickShare(this, 6)

        initContent(SHARE_TYPE_INS)

        ShareUtil.shareInstagram(this, null, shareContent)
        // The task is marked completed right after the share starts, with no result from the other
        // app; only Facebook waits for a callback.
        viewModel.shareTask?.apply { viewModel.saveTaskCompleted(taskId, this@RewardCenterActivity) }
    }

    private fun shareTwitter() {
        if (!ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.Twitter)) {
            LogUtils.d("Twitter 客户端未安装.")
            val format = String.format(getString(R.string.reward_center_install_tip), "Twitter")
            toastCenter(format)
            return
        }
        viewModel.clickShare(this, 3)

        initContent(SHARE_TYPE_TW)

        ShareUtil.shareTwitter(this, null, shareContent)
        viewModel.shareTask?.apply { viewModel.saveTaskCompleted(taskId, this@RewardCenterActivity) }

    }

    private fun shareWhatsApp() {
        if (!ShareUtil.isInstalled(this, ShareUtil.RSharePlatform.WhatsApp)) {
            LogUtils.d("WhatsApp 客户端未安装.")
            val format = String.format(getString(R.string.reward_center_install_tip), "WhatsApp")
            toastCenter(format)
            return
        }
        viewModel.clickShare(this, 4)

        initContent(SHARE_TYPE_WA)
        ShareUtil.shareWhatsApp(this, null, shareContent)
        viewModel.shareTask?.apply { viewModel.saveTaskCompleted(taskId, this@RewardCenterActivity) }
    }


    /**
     * Every branch yields the same share text plus shareTask's url.
     */
    fun initContent(type: Int) {
        shareContent = when (type) {
            SHARE_TYPE_FB -> {
                getString(R.string.reward_center_share) + " " + viewModel.shareTask?.url
            }

            SHARE_TYPE_TW -> {
                getString(R.string.reward_center_share) + " " + viewModel.shareTask?.url
            }

            SHARE_TYPE_INS -> {
                getString(R.string.reward_center_share) + " " + viewModel.shareTask?.url
            }

            else -> {
                getString(R.string.reward_center_share) + " " + viewModel.shareTask?.url
            }
        }
    }

    //初始化分享facebook
    fun setShareFaceBook(quote: String?, contentUrl: String?) {
        // callbackManager is reused across shares; a fresh ShareDialog is registered to it on each
        // call.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create()
        }
        shareDialog = ShareDialog(this@RewardCenterActivity)
        shareDialog!!.registerCallback(
            callbackManager!!,
            facebookCallback as FacebookCallback<Sharer.Result>
        )
        // If link content cannot be shown, no dialog opens and no toast tells the user.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setShareHashtag(
                    ShareHashtag.Builder()
                        .setHashtag(quote)
                        .build()
                )
                .setContentUrl(Uri.parse(contentUrl))
                .build()
            shareDialog!!.show(linkContent)
        }
    }

    /**
     * Declared with a star type and cast at registration. onSuccess is where a Facebook share
     * reports clickShare code 2 and marks the task completed.
     */
    private val facebookCallback: FacebookCallback<*> = object : FacebookCallback<Any?> {
        override fun onCancel() {
            LogUtils.d("onCancel")
            toastCenter(getString(R.string.share_cancel))
        }

        override fun onError(error: FacebookException) {
            LogUtils.d("onError===" + error.message)
            toastCenter(getString(R.string.share_faile))
        }

        override fun onSuccess(o: Any?) {
            LogUtils.d("onSuccess")
            toastCenter(getString(R.string.share_success))
            viewModel.clickShare(this@RewardCenterActivity, 2)
            viewModel.shareTask?.apply { viewModel.saveTaskCompleted(taskId, this@RewardCenterActivity) }
        }
    }

    /**
     * Nothing is shared when the Facebook app is missing; the user only sees the toast.
     */
    fun shareFb(url: String) {
        if (!ShareUtil.isInstalled(this@RewardCenterActivity, ShareUtil.RSharePlatform.Facebook)) {
            LogUtils.d("Facebook 客户端未安装.")
            val format = String.format(getString(R.string.reward_center_install_tip), "Facebook")
            toastCenter(format)
            return
        }

        initContent(SHARE_TYPE_FB)
        setShareFaceBook(shareContent, url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook SDK delivers share results through this forward; without it
        // facebookCallback would never fire.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Saves a TASK_ID carried by an intent delivered to this running activity.
        pushTask(intent)
    }

    private fun showAds() {
        // Set in topViewCloseAds when AppConfig.getCricketDetailAdsCount() is negative, then read
        // only by complete's log line.
        var topViewClosePop = false
        YowinRewardView.instance.setRewardListener(object : YowinRewardView.RewardAdsListener {
            override fun complete() {
                LogUtils.d("showAds===complete==${topViewClosePop}")
            }

            override fun failed() {
                toastCenter(getString(R.string.share_faile))
            }

            override fun click() {

            }

            override fun show() {

            }

            override fun topViewClosePop() {

            }

            override fun dialogShow() {
                super.dialogShow()
            }

            override fun dialogLeftBtnClick() {
                super.dialogLeftBtnClick()

            }

            override fun dialogRightBtnClick() {
                super.dialogRightBtnClick()
            }

            override fun topViewClick() {
                super.topViewClick()
            }

            override fun topViewShow() {
                super.topViewShow()
            }

            override fun success() {

            }

            // The only callback that asks the view model to credit the rewarded-video task.
            override fun onUserRewarded() {
                super.onUserRewarded()
                viewModel.getRewardTaskVideoAds(this@RewardCenterActivity)
            }

            override fun topViewCloseAds() {
                topViewClosePop = AppConfig.getCricketDetailAdsCount() < 0
                LogUtils.d("showAds===topViewCloseAds===${topViewClosePop}")
            }

            override fun onLoginVip() {
                super.onLoginVip()
            }
        })

        // setRewardListener is called first, so events from this showAd reach the listener above.
        YowinRewardView.instance.showAd(
            "cricket_detail_playstream_ads",
            false,
            null,
            null,
            false
        )
    }

}
