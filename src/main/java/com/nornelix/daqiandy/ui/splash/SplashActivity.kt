/*
 * Runs the launch screen: it may show a cached start banner with a five-second countdown, waits
 * for the domain check reported through SplashModel, and opens MainActivity once the domain state
 * and the banner rules allow it. Control converges on start(), which is reached from the
 * countdown's onFinish, the skip and banner taps, and willStart() when the domain flow reports
 * success. start() funnels into startMainAndFinishThis(), where the isGotoMain flag keeps
 * MainActivity from being launched twice. isStart, flipped by onStart and onStop, makes the same
 * triggers finish the splash instead when it is no longer visible. Alongside this, initData stores
 * launch data in DqApplication for later screens: a push payload from the intent extras, a
 * referrer or invite from a Firebase dynamic link, and a device id parsed from the clipboard.
 */
package com.nornelix.daqiandy.ui.splash

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.startup.AppInitializer
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.nornelix.base.base.BaseMvvmActivity
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.config.TeenagerUtil
import com.nornelix.base.ext.click
import com.nornelix.base.ext.loadCommonNet
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.ImageLoadUtil
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.ActivityManager
import com.nornelix.daqiandy.app.DomainLogicHelper
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.app.SdkAInitializer
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.ClipBoardBean
import com.nornelix.daqiandy.bean.InviteUserBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.databinding.ActivitySplashBinding
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.main.MainActivity
import com.nornelix.daqiandy.ui.question.HelpCenterActivity
import com.nornelix.daqiandy.utils.ClipboardUtil
import com.nornelix.daqiandy.utils.LanguageUtil
import com.nornelix.daqiandy.utils.StatusBarUtil
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import user.UserManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements CancelAdapt, the AndroidAutoSize marker for activities left out of its screen
 * adaptation.
 */
class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashModel>(), CancelAdapt {
    /**
     * When true, willStart treats the screen as showing an ad, as it does a visible banner shadow,
     * and waits for the countdown to end before entering main; it starts false and nothing in this
     * class sets it.
     */
    var adsLoadShow = false
    /**
     * Set only by the countdown's onFinish; willStart reads it so that a domain result arriving
     * while a banner is still counting down does not cut the banner short.
     */
    var countDowmFinish = false/*倒计时是否已结束*/
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from construction until onStop and again after each onStart; when false, the timer's
     * onFinish and willStart finish the splash rather than opening MainActivity.
     */
    private var isStart = true
    /**
     * Set once MainActivity has been started, so that start() reached from several callbacks
     * (timer end, skip tap, domain result) launches it only once.
     */
    private val isGotoMain = AtomicBoolean(false) //防重入
    /**
     * Main-thread handler that carries the delayed clipboard read; willStart and onDestroy clear
     * everything queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reads a push payload from the launch intent's extras and keeps it in
     * DqApplication.mCodeStartPushBean; redirectCategory picks which extra fills the PushBean, and
     * an absent or empty category leaves the stored value untouched.
     */
    private fun getFCMInfo(){
        try {
            LogUtils.i("解析走-------")
            var redirectCategory = intent.extras?.getString("redirectCategory")
            if(TextUtils.isEmpty(redirectCategory)){
                return
            }
            // 根据推送跳转类型保存启动时的推送数据
            when(redirectCategory){
                "0" -> {

                }
                "1", "2" -> {
                    // Categories 1 and 2 carry a link in androidLink; without it nothing is
                    // stored.
                    val androidLink = intent.extras?.getString("androidLink")
                    if (androidLink != null) {
                        val pushBean = PushBean(null,null,null,redirectCategory,androidLink,null,null)
                        DqApplication.mCodeStartPushBean = pushBean
                    }
                }
                "3","4","12","18","21","32"->{
                    // These categories need linkTargetId; a missing id stores nothing.
                    val linkTargetId = intent.extras?.getString("linkTargetId")
                    if (linkTargetId != null) {
                        val pushBean = PushBean(null,null,null,redirectCategory,null,linkTargetId,null)
                        DqApplication.mCodeStartPushBean = pushBean
                    }
                }
                "5","6","7","8","9","10","17","19","23","29","30","31"->{
                    // These categories are stored with the category alone and no other fields.
                    val pushBean = PushBean(null,null,null,redirectCategory,null,null,null)
                    DqApplication.mCodeStartPushBean = pushBean
                }
                "20"->{
                    val extParamStr = intent.extras?.getString("extParamStr")
                    val linkTargetId = intent.extras?.getString("linkTargetId")
                    // Category 20 is stored when either extParamStr or linkTargetId is non-empty,
                    // so one of the two may be null in the bean.
                    if(!TextUtils.isEmpty(extParamStr) || !TextUtils.isEmpty(linkTargetId)){
                        val pushBean = PushBean(null,null,null,redirectCategory,null,linkTargetId,extParamStr)
                        DqApplication.mCodeStartPushBean = pushBean
                    }
                }
                "22","24","26"->{
                    val linkTargetId = intent.extras?.getString("linkTargetId")
                    if (linkTargetId != null) {
                        val pushBean = PushBean(null,null,null,redirectCategory,null,linkTargetId,null)
                        DqApplication.mCodeStartPushBean = pushBean
                    }
                }
                "27"->{
                    // Category 27 uses extParamStr alone.
                    val extParamStr = intent.extras?.getString("extParamStr")
                    if (extParamStr != null) {
                        val pushBean = PushBean(null,null,null,redirectCategory,null,null,extParamStr)
                        DqApplication.mCodeStartPushBean = pushBean
                    }
                }
                else->{
                    // An unknown category is only logged and nothing is stored, so a category with
                    // no case here is dropped.
                    LogUtils.e("新类型的FCM数据==$redirectCategory")
                }
            }
        }catch (e:Exception){
            // Any exception while reading extras is swallowed after logging, and the rest of the
            // splash flow goes on.
            LogUtils.e("尝试解析FCM数据异常")
        }
    }

    /**
     * Created lazily by viewModels(), so the same SplashModel outlives configuration changes of
     * this activity.
     */
    override val viewModel: SplashModel by viewModels()

    private fun initObserver() {

        val startTime = System.currentTimeMillis()

        // A false domain check shows the network error overlay; the downloads shortcut is hidden
        // when getUserRole is true, shown when it is false and a user is stored, and otherwise
        // left as the layout has it.
        viewModel.checkedLiveData.observe(this) { checked ->
            LogUtils.d("域名相关log checkedLiveData为===$checked")
            if (!checked) {
                LogUtils.i("域名相关log checkedLiveData为false")
                binding.netErrorLayout.visibility = View.VISIBLE
                if (AndroidHttpConfig.getUserRole()) {
                    binding.myDown.visibility = View.GONE
                } else {
                    if (UserManager.getUser() != null) {
                        binding.myDown.visibility = View.VISIBLE
                    }
                }
            }
        }
        // Only logs; the preloaded value is not used here.
        viewModel.preloadLiveData.observe(this) { preVideo ->
            LogUtils.i("域名相关log 收到viewModel.preloadLiveData回调")
        }

    }

    private fun initView() {
        binding.netErrorLayout.visibility = View.GONE
        LogUtils.i(
            "域名相关 adsLoadShow==111=" + adsLoadShow
                    + "  " + (AppConfig.getAppStartBanner() == null) +
                    "  " + AppConfig.getSplashAdsState()
        )
        // The banner is shown only if the configured start banner has a non-blank image URL,
        // splash ads are enabled, and the scaled image is already in Glide's cache; nothing is
        // fetched from the network here.
        val startBanner1 = AppConfig.getAppStartBanner()
        startBanner1?.imageUrl?.takeIf {!it.isNullOrBlank()}?.let {
            imageUrl->if (AppConfig.getSplashAdsState()){
            imageUrl.let {
                // A worker thread is needed because target.get() blocks until Glide answers.
                Thread {
                    try {
                        // Width 375 is the same value showBanner passes to loadCommonNet when it
                        // displays the image.
                        val scaleUrl = ImageLoadUtil.createScaleUrl(
                            DqApplication.instance, imageUrl,
                            375
                        )
                        val target = Glide.with(this@SplashActivity)
                            .downloadOnly()
                            .load(scaleUrl)
                            .apply(RequestOptions())
                            .onlyRetrieveFromCache(true) //只拿缓存
                            .submit()
                        LogUtils.v("域名相关log == 创建文件路径")
                        // When the image is not cached, get() throws and the catch below leaves
                        // the banner hidden, and in that case no countdown is started.
                        val imageFile = target.get()
                        if (imageFile.exists()) {
                            // showBanner touches views and starts a CountDownTimer, so it has to
                            // run on the main thread.
                            runOnUiThread { //更新UI跟数据
                                showBanner(startBanner1)
                            }
                        }
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }.start()
            }
        }
        }


        // The skip tap goes straight to start(), which still enters main only if the domain state
        // allows it.
        binding.tvTime.click {
            LogUtils.i("域名相关log click tvTime btn")
            start()
        }
        binding.retryBtn.setOnClickListener(View.OnClickListener {
            binding.netErrorLayout.visibility = View.GONE
            LogUtils.v("域名相关log == 重试重新走域名逻辑")
            // Passing true restarts the countdown and the domain check before listening for the
            // result again.
            startDomainSelect(true)
        })
        binding.helpCenter.setOnClickListener(View.OnClickListener {
            HelpCenterActivity.open(
                this@SplashActivity,
                ServerConfig.localQAUrl
            )
            LogUtils.v("域名相关log == Help Center")
        })
        binding.myDown.setOnClickListener(View.OnClickListener {
            val user = UserManager.getUser()
            // Opens the download cache only for a stored user with a token; otherwise the tap does
            // nothing.
            if (user != null && user.token != null) {
                DownloadCacheActivity.open(
                    this@SplashActivity,
                    DownloadCacheActivity.TYPE_INPUT_MINE
                )
            }
        })
        // The empty listener consumes taps so they do not reach the views beneath the error
        // overlay.
        binding.netErrorLayout.setOnClickListener(View.OnClickListener { })
    }

    /**
     * 跳主页逻辑
     */
    private fun jumpToMainActivity() {
        if (adsLoadShow && isStart) {
            LogUtils.d("域名相关log jumpToMainActivity()==>(adsLoadShow && isStart)==true ")
            start()
        }
    }

    /**
     * 重置倒计时布局并重新开始倒计时
     */
    private fun resetCountLayoutAndStartTimer() {
        // Cancels any running countdown before startTimer assigns a new one, so only one timer can
        // reach onFinish.
        LogUtils.i("域名相关log 重置倒计时布局")
        //取消倒数计时
        countDownTimer?.cancel()
        //设置倒计时样式和监听事件
        binding.tvTime.text = String.format(
            getString(R.string.splash_time),
            5
        )
        // Makes the countdown area visible even when no banner was shown, since a retry starts a
        // timer in either case.
        binding.flAdsContainer.visibility = View.VISIBLE
        binding.tvTime.visibility = View.VISIBLE
        //开启倒计时
        startTimer()
    }

    //显示闪屏页
    private fun showBanner(bannerBean: BannerBean) {
        // 加载闪屏页面
        binding.imgSplash.loadCommonNet(
            this@SplashActivity,
            bannerBean.imageUrl,
            null,
            375
        )
        //设置倒计时样式和监听事件
        binding.tvTime.text = String.format(
            getString(R.string.splash_time),
            5
        )
        // imgShadow being visible is what willStart checks to decide that a banner is up and the
        // countdown must finish first.
        binding.imgSplash.visibility = View.VISIBLE
        binding.imgShadow.visibility = View.VISIBLE
        LogUtils.i("域名相关log imgShadow=== binding.imgShadow.visibility = View.VISIBLE ")
        binding.tvTime.visibility = View.VISIBLE
        // A tap on a banner whose redirectType is above 0 skips to start() when no teenager
        // password is set; clickSplashImage is called for every tap either way.
        binding.imgSplash.click {
            val redirectType = bannerBean.redirectType
            if (redirectType != null) {
                if (redirectType.toInt() > 0) {
                    if (TeenagerUtil.getPwd().isNullOrEmpty()){//未上未成年人模式
                        start()//直接表示走跳过逻辑
                    }
                }
            }
            viewModel.clickSplashImage(this, bannerBean)
        }
        viewModel.showBanner(bannerBean)
        //开启倒计时
        startTimer()
    }

    /**
     * Common exit for every path into main: it applies the system language when no app language is
     * saved, then moves on only if isDomainChecked reads 0 or 1; any other value returns and
     * leaves the splash up until another trigger calls it.
     */
    fun start() {    LogUtils.d("域名相关log isSystemLanguage===" + "start")
        if (AndroidHttpConfig.getAppLanguageSetting() == null) {
            LanguageUtil.systemLanguage(this)
        }
        val domainCheck =
            DomainLogicHelper.instance.isDomainChecked.get() == 0 || DomainLogicHelper.instance.isDomainChecked.get() == 1
        LogUtils.i("域名相关log 结束 domainCheck = $domainCheck ")
        if (domainCheck) {
            //结束，进入主页
            startMainAndFinishThis()
        }
    }

    /**
     * Subscribes to the domain result through the view model; a true result calls willStart, and a
     * false result does nothing here.
     */
    private fun startDomainSelect(isRepeat: Boolean = false) {
        if (isRepeat) {
            // A retry restarts the countdown from 5 because the previous one may already have
            // finished, and runs the domain race again.
            resetCountLayoutAndStartTimer() //倒计时相关
            DomainLogicHelper.instance.startCheckDomain()
        }
        LogUtils.i("复写域名 ==  开始监听 DomainLogicHelper.instance.domainSharedFlow回调")
        viewModel.startDomainSharedFlow{ result ->
            if (result) {
                LogUtils.i("复写域名 == 收到 DomainLogicHelper.instance.domainSharedFlow回调")
                willStart()
            }
        }
    }

    /**
     * 结束并跳转主页
     */
    private fun startMainAndFinishThis() {
        // The finish below is scheduled even when MainActivity was already started, so repeated
        // calls each post one; it runs 500 ms later on lifecycleScope, which drops it if the
        // activity is destroyed first.
        LogUtils.i("域名相关log 结束5 " + !isGotoMain.get() + " ")
        if (!isGotoMain.get()) { //isGotoMain防重入判定，防止两次启动主页面
            LogUtils.i("app===SplashActivity end===" + System.currentTimeMillis())
            isGotoMain.set(true)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        }
        if (!isDestroyed) {
            lifecycleScope.launch {
                delay(500)
                finish()
            }

        }
    }

    /**
     * 开始倒计时
     */
    private fun startTimer() {
        // Five-second countdown ticking every second; onFinish marks countDowmFinish and then
        // either enters main through start() or, if the screen was stopped, finishes the splash.
        countDownTimer = object : CountDownTimer((5 * 1000).toLong(), 1000) {
            override fun onFinish() {
                LogUtils.i("域名相关log isStart为:$isStart")
                countDowmFinish = true
                if (isStart) {
                    this@SplashActivity.start()
                } else {
                    finish()
                }
            }

            override fun onTick(time: Long) {
                LogUtils.i("onTick: time:$time")
                // Adding 500 rounds to the nearest second: a tick with 4987 ms left shows
                // (4987+500)/1000 = 5, and one with 3990 ms left shows 4.
                binding.tvTime.text = String.format(
                    getString(R.string.splash_time),
                    (time + 500) / 1000
                ) //四舍五入
            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    /**
     * 域名选择完成后决定是否进入主页
     */
    private fun willStart() {
        // Drops every pending runnable on handler, including the delayed clipboard read if it has
        // not run yet.
        handler.removeCallbacksAndMessages(null)
        if (isStart) {
            LogUtils.i("域名相关log adsLoadShow===$adsLoadShow")
            LogUtils.i("域名相关log ==imageShow" + (binding.imgShadow.visibility != View.VISIBLE) + " " + !adsLoadShow)
            // With a banner on screen (or adsLoadShow set), the domain result enters main only if
            // the countdown has already finished; otherwise the timer's onFinish calls start()
            // later. With no banner it enters main at once.
            if (binding.imgShadow.visibility == View.VISIBLE || adsLoadShow) {
                if (countDowmFinish) {
                    LogUtils.i("域名相关log 需要延迟的时间进入主页")
                    start()
                }
            } else {
                LogUtils.i("域名相关log 主动进入主页")
                start()
            }
        } else {
            // Stopped in the background, so the splash finishes instead of opening main.
            if (!isDestroyed) {
                finish()
            }
        }
    }

    /**
     * The intent argument is not read; only the clipboard is checked.
     */
    fun deeplinkData(intent: Intent) {
        getClipboardData()
    }

    /**
     * Sets the base class's cancelAdapt flag on every resources lookup before returning the normal
     * resources.
     */
    override fun getResources(): Resources {
        cancelAdapt = true
        return super.getResources()
    }

    /**
     * Runs the startup sequence on create; the early return below skips all of it, including SDK
     * setup, the domain check and the launch-data readers.
     */
    override fun initData() {
        LogUtils.w("冷启动相关log SplashActivity onCreate()")
        val appScheme = intent.data?.scheme
        val appLinkScheme: String = AppUtils.getAppLinkScheme(this@SplashActivity)
        // A null stack counts as 1, so the relaunch check below cannot fire without a stack.
        val activityStackSize: Int = ActivityManager.instance.activityStack?.size ?: 1
        LogUtils.d("app scheme===$appScheme  appLinkScheme===$appLinkScheme===activity size==$activityStackSize")
        // When the screen is opened through the app-link scheme while other activities are alive,
        // the splash closes at once and the running task stays as it is.
        if (appScheme == appLinkScheme && activityStackSize > 1) {
            //App已被启动过，且存活中
            finish()
            return
        }


        // Initializes SdkAInitializer on demand through androidx.startup, ahead of the rest of the
        // sequence.
        AppInitializer.getInstance(this@SplashActivity).initializeComponent(SdkAInitializer::class.java)

        LogUtils.i("域名相关log == SplashActivity000")
        viewModel.initAdsState()
        LogUtils.i("域名相关log == SplashActivity111")
        StatusBarUtil.setTranslucentForImageView(this@SplashActivity, 1, null)
        initView()
        LogUtils.i("域名相关log == SplashActivity444")
        startDomainSelect()
        initObserver()
        deeplinkData(intent)
        initFirebaseLink (intent)
        getFCMInfo()
    }

    /**
     * 接受Firebase动态链接  冷启动和热启动
     */
    fun initFirebaseLink (intent: Intent){
        var  firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    // Reads the dynamic link from the given intent on both create and onNewIntent; the listener is
    // tied to this activity, so Tasks removes it when the activity stops.
    Firebase.dynamicLinks
        .getDynamicLink(intent)
        .addOnSuccessListener(this@SplashActivity) { pendingDynamicLinkData ->
            // Get deep link from result (may be null if no link is found)
            var deepLink: Uri? = null
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.link
            }
            LogUtils.d("dynamicLinks===$deepLink")
            // 这里处理深链接跳转
            // 优先看是否登陆，其次带邀请码的自己肯定没登陆
            val user =  UserManager.getUser()
            // Applies only to a logged-out user. getBooleanQueryParameter is true when invitedby
            // is present and not "false" or "0", so ?invitedby=123 stores "123" as mReferrerUid.
            if (user == null && deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
                var  referrerUid = deepLink.getQueryParameter("invitedby")
                LogUtils.d("dynamicLinks===referrerUid:$referrerUid")
                if (referrerUid != "0") {
                    DqApplication.mReferrerUid = referrerUid
                }
            }
            // Both userId and movieId must be present and not "false" or "0"; the bean takes
            // movieId first, then userId.
            if (user == null && deepLink != null && deepLink.getBooleanQueryParameter("userId", false) && deepLink.getBooleanQueryParameter("movieId", false)) {
                val userId = deepLink.getQueryParameter("userId")
                val movieId = deepLink.getQueryParameter("movieId")
                LogUtils.d("dynamicLinks===userId:$userId  movieId:$movieId")
                if (userId != "0" && movieId != "0") {
                    val inviteUserBean = InviteUserBean(movieId, userId)
                    DqApplication.inviteUserBean = inviteUserBean
                }
            }
        }
}

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so onFinish cannot call start() or finish() after destruction.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Removes a clipboard read still waiting on the handler.
        handler.removeCallbacksAndMessages(null)
        viewModel.onDestroy()
    }

    /**
     * A new intent rereads only the clipboard and the dynamic link; push extras and the domain
     * flow are not run again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deeplinkData(intent)
        initFirebaseLink(intent)
    }

    override fun onStart() {
        super.onStart()
        isStart = true
    }

    override fun onStop() {
        super.onStop()
        isStart = false
        LogUtils.i("冷启动相关log 闪屏页显onStop")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            LogUtils.w("冷启动相关log 闪屏页显示出来")
        }
    }

    /**
     * Reads the clipboard 500 ms after the call. Text starting with the 12-character marker loses
     * the marker and its last 4 characters, and the rest is parsed as ClipBoardBean JSON; a parsed
     * bean's deviceId goes to DqApplication and the clipboard is cleared.
     */
    private fun getClipboardData() {
        handler.postDelayed({
            val paste = ClipboardUtil.getText() ?: return@postDelayed
            LogUtils.d("paste===$paste")
            if (paste.startsWith("【CASTLE - /*")) {
                try {
                    // Example: a 60-character paste keeps indices 12 to 55, 44 characters in all;
                    // a paste shorter than 16 characters makes substring throw, and the catch logs
                    // it.
                    var string = paste.substring(12, paste.length - 4)
                    LogUtils.d("paste===gson$string")
                    val gson = Gson()
                    val clipBoardBean: ClipBoardBean? = gson.fromJson<ClipBoardBean>(
                        string,
                        ClipBoardBean::class.java
                    )
                    if (clipBoardBean != null) {
                        DqApplication.deviceId = clipBoardBean.deviceId
                        ClipboardUtil.clear()
                    }
                } catch (e: Exception) {
                    LogUtils.e("paste===parse error")
                }
            }
        }, 500)
    }

    /**
     * The base class's loading indicator is shown here as an in-layout view rather than a dialog.
     */
    override fun dismissLoadingDialog() {
        binding.llSplashLoading.visibility = View.GONE
    }

    override fun showLoadingDialog() {
        binding.llSplashLoading.visibility = View.VISIBLE
    }

    override fun swipeBackEnable(): Boolean {
        //不使用侧滑
        return false
    }
}
