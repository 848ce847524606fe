/*
 * Sets up the application in two stages. attachBaseContext logs device info, and onCreate
 * publishes the instance. onCreate then runs server, domain, SVGA, Aria download and AppsFlyer
 * setup in the main process only. In every process it registers lifecycle observers,
 * refresh-layout defaults, Firebase with its FCM token, analytics, device id and ads. The
 * companion holds process-wide state shared with other code, including the lazily built video
 * cache proxy.
 */
package com.nornelix.daqiandy.app

import analytics.FirebaseAnalyticsWrapper
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.danikula.videocache.HttpProxyCacheServer
import com.arialyy.aria.core.Aria
import com.google.firebase.messaging.FirebaseMessaging
import com.nornelix.base.BaseApplication
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.InviteUserBean
import com.nornelix.daqiandy.bean.PushBean
import com.nornelix.daqiandy.config.ServerConfig
import com.nornelix.daqiandy.event.FcmTokenEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.widgets.GuWuLoadingHeader
import com.nornelix.daqiandy.widgets.ads.max.MaxAdsHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import deviceid.DeviceIdUtils
import firebase.FirebaseInitializer

class DqApplication : BaseApplication() {

    companion object {
        /**
         * Passed as the dev key to both AppsFlyerLib.init and start in initAppsFlyer.
         */
        const val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        /**
         * JvmName makes the JVM getter instance() so it doesn't clash with the explicit
         * getInstance() below. The property is set in onCreate, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @get:JvmName("instance")
        lateinit var instance: DqApplication

        fun getInstance(): DqApplication = instance

        /** The phone's own languages, whatever language the app shows. */
        val localeList: android.os.LocaleList
            get() = android.content.res.Resources.getSystem().configuration.locales

        /**
         * Lazily builds one video cache proxy per application and caches it on the instance. The cast
         * requires the application context to be a DqApplication.
         */
        fun getProxy(context: Context): HttpProxyCacheServer? {
            val app = context.applicationContext as DqApplication
            val proxy = app.proxy ?: run {
                val newProxy = app.newProxy()
                app.proxy = newProxy
                newProxy
            }
            return proxy
        }

        var googleCastState: Int = 1 // 谷歌投屏

        val activityLifecycleCallbacks = ActivityLifecycleHelper()

        var isServerList: Boolean = false

        var mReferrerUid: String? = null
        var mCodeStartPushBean: PushBean? = null

        var deviceId: String? = null //设备唯一标识

        var inviteUserBean: InviteUserBean? = null//用户邀请返回

    }

    /**
     * Filled only through getProxy on first use; newProxy binds a new HttpProxyCacheServer to this
     * application.
     */
    private var proxy: HttpProxyCacheServer? = null
    private fun newProxy(): HttpProxyCacheServer {
        return HttpProxyCacheServer(this)
    }

    /**
     * Runs before onCreate, so instance is not yet assigned here. Phone info and the cold-start
     * log are written only in the main process.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)

        //在主进程的方法
        if (isMainProcess()) {
            logPhoneInfo()
            d2LocalLogOnMainProcess("冷启动相关log 点击当前app")
        }
    }

    /**
     * 在主进程做的一些东西可以提出来在这里存放
     */
    fun initMainProcess() {
        //初始化服务器配置
        ServerConfig.initConfig(this)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initMainProcess() ServerConfig.initConfig")
        // Stores the API URL built from ServerConfig's current domain as the HTTP base URL, after
        // initConfig and before domain checking starts.
        AndroidHttpConfig.saveBaseUrl(ServerConfig.getDomain().createApiUrl())
        d2LocalLogOnMainProcess("复写域名 == 1  ")
        //启动域名线路检测逻辑
        DomainLogicHelper.instance.startCheckDomain()
        DomainLogicHelper.instance.initARouterOnIoThread()
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initMainProcess() AndroidHttpConfig.saveBaseUrl")
        //SVGA
        SVGAParser.shareParser().init(this)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initMainProcess() SVGAParser")

        /**
         * 初始化下载
         */
        Aria.init(this)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initMainProcess() Aria.init(this)")

        //初始化appsflyer
        initAppsFlyer()
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initMainProcess() initAppsFlyer")
    }

    /**
     * Initializes AppsFlyer with the dev key and no conversion listener, turns off its debug
     * logging, then starts it. The request listener only logs whether the launch was sent.
     */
    private fun initAppsFlyer() {

        val appsFlyer = AppsFlyerLib.getInstance()
        LogUtils.log("appsFlyer====AF_DEV_KEY==$AF_DEV_KEY")
        appsFlyer.init(AF_DEV_KEY, null, this)
        appsFlyer.setDebugLog(false)
        appsFlyer.start(this, AF_DEV_KEY, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                LogUtils.log("appsFlyer====Launch sent successfully")
            }

            override fun onError(errorCode: Int, errorDesc: String) {
                LogUtils.log("appsFlyer====Launch failed to be sent:\n" +
                        "Error code: $errorCode\n" + "Error description: $errorDesc")
            }
        })
    }

    /**
     * Runs in every process; only the isMainProcess block is limited to the main one. instance is
     * assigned before any other step so the creators and callbacks registered below can read it.
     */
    override fun onCreate() {
        super.onCreate()
        // 初始化全局变量
        instance = this
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()")

        //主进程的代码
        if (isMainProcess()) {
            d2LocalLogOnMainProcess("app===DqApplication start===${System.currentTimeMillis()}")
            initMainProcess()
        }

        // Process-wide lifecycle events go to the shared ApplicationLifecycleController, which is
        // told at the end of onCreate that setup finished.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleController.instance)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-ProcessLifecycleOwner")
        //增加系统监听
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-registerActivityLifecycleCallbacks")

        //默认设置下拉刷新，和上拉加载的样式
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.footer_nothing)
        // These defaults apply to every SmartRefreshLayout created afterwards: a 44 header height,
        // a header chosen by channel and a ClassicsFooter.
        SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
            layout.setHeaderHeight(44f)
        }
        // The creator runs each time a layout needs a header, so the channel is read per layout.
        // Channel GuWu gets GuWuLoadingHeader, and any other channel gets MaterialHeader.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            val channel: String = AppUtils.getChannel(instance)
            if (channel == "GuWu") {
                GuWuLoadingHeader(context)
            } else {
                MaterialHeader(context)
            }
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            ClassicsFooter(context)
        }
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-SmartRefreshLayout")

        //初始化firebase
        val firebaseApp = FirebaseInitializer.initialize(this)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-FirebaseApp")

        // Without a Firebase configuration there is no token to fetch: go on as when fetching fails.
        if (firebaseApp == null) {
            // Posts FcmTokenEvent(1) after 5000 ms. The same event is sent when fetching fails and
            // when a token is saved, so listeners continue in each case.
            LiveEventBus.get("fcm_token", FcmTokenEvent::class.java).postDelay(FcmTokenEvent(1), 5000)
        } else FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        d2LocalLogOnMainProcess("Fetching FCM registration token failed" + task.exception)
                        LiveEventBus.get("fcm_token", FcmTokenEvent::class.java)
                                .postDelay(FcmTokenEvent(1), 5000)
                        return@addOnCompleteListener
                    }
                    // Reached only for a successful task; the early return above keeps result from
                    // being read on a failed task, where the Tasks API throws.
                    val token = task.result
                    // The token is saved and the event posted only in the main process; other
                    // processes just log the token.
                    if (isMainProcess()) {
                        AndroidHttpConfig.saveFireBaseToken(token)
                        LiveEventBus.get("fcm_token", FcmTokenEvent::class.java)
                                .postDelay(FcmTokenEvent(1), 5000)
                    }
                    d2LocalLogOnMainProcess("fcm token:$token")
                }

        FirebaseAnalyticsWrapper.getInstance().setEnabled(true)

        DeviceIdUtils.init(this)
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-DeviceIdentifier")

        //初始化广告
        initAds()
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-initAds")

        ApplicationLifecycleController.instance.onCreateFinish()
        d2LocalLogOnMainProcess("Application Log == DqApplication-onCreate()-ApplicationLifecycleController.instance.onCreateFinish()")
    }

    /**
     * 初始化广告
     */
    private fun initAds() {
        // From Android P a WebView data directory can't be shared across processes, so each
        // non-main process gets its own suffix and skips ad setup. Only the main process
        // initializes MAX ads and creates the app-open manager. Below P every process initializes
        // ads and none creates that manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 非主进程的 WebView 需要单独的数据目录
            val processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            } else {
                MaxAdsHelper.instance.initAds(this)
                // The manager adds itself as a process lifecycle observer in its constructor, so
                // no reference is kept here.
                MaxAppOpenManager(this)
            }
        } else {
            MaxAdsHelper.instance.initAds(this)
        }
    }

    /**
     * Maps type 1 to mineVipLayoutEvent(5) and type 2 to mineVipLayoutEvent(6); any other type
     * records nothing.
     */
    override fun setUMEventUtil(type: Int) {
        if (type == 1) {
            UMEventUtil.mineVipLayoutEvent(5)
        } else if (type == 2) {
            UMEventUtil.mineVipLayoutEvent(6)
        }

    }

    /**
     * 手机信息打印
     */
    fun logPhoneInfo() {
        d2LocalLogOnMainProcess("手机信息：" + DeviceInfoUtils.getDeviceAllInfo(this))
    }

}
