/*
 * Keeps one shared instance that observes lifecycle and network changes and logs each lifecycle
 * transition it receives. onStart marks the app as foreground and counts opens, onStop clears the
 * foreground flag, and onDestroy stops network watching and cancels the shared coroutine scope.
 * Network watching begins only when onCreateFinish runs: it builds and starts the watchdog, then
 * registers this object as its listener. Login state is read from the stored user's token.
 */
package com.nornelix.daqiandy.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.aliyun.svideo.common.utils.NetWatchdogUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.ui.download.DownloadRepository
import user.UserManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode

class ApplicationLifecycleController private constructor() : DefaultLifecycleObserver,
    NetWatchdogUtils.NetChangeListener {
    private var openAppTimes: Long = 0
    private var isLogin = false
    val exceptionHandler =
        CoroutineExceptionHandler { context, exception ->
            LogUtils.logWithTag("exceptionHandler", "${context[CoroutineName]} 处理异常 ：$exception")
        }
    /**
     * SupervisorJob lets child coroutines fail without cancelling their siblings. Uncaught
     * exceptions reach exceptionHandler, which logs them with the coroutine's name. Once onDestroy
     * cancels this scope, anything launched in it afterwards is cancelled at once.
     */
    val supervisorScope = CoroutineScope(SupervisorJob() + exceptionHandler)

    private val downloadRepository by lazy {
        DownloadRepository()
    }

    /**
     * Starts as true, so readers see foreground before the first onStart. After that, onStart and
     * onStop toggle it. The atomic type lets other threads read it.
     */
    val isAppInForeground = AtomicBoolean(true)

    /**
     * 网络检测
     */
    var netWatchdogUtils: NetWatchdogUtils? = null

    /**
     * 初始化网路检测
     */
    fun initNetWatchDog() {
        netWatchdogUtils = NetWatchdogUtils(DqApplication.getInstance()).also {
            it.startWatch()
        }
        netWatchdogUtils?.setNetChangeListener(this)
    }

    companion object {

        /**
         * 单例 懒加载，同步
         */
        val instance: ApplicationLifecycleController by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { ApplicationLifecycleController() }
        )
    }

    override fun on4GToWifi() {
        LogUtils.log("网络变化相关事件 == on4GToWifi")
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        LogUtils.log("==app展示 onCreate " + owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        LogUtils.log("==app展示 onDestroy " + owner)
        stopNetWatchDogUtils()
        supervisorScope.cancel()
    }

    override fun onNetUnConnected() {
        LogUtils.log("网络变化相关事件 == onNetUnConnected")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        LogUtils.log("==app展示 onPause " + owner)
    }

    override fun onReNetConnected(isReconnect: Boolean) {
        LogUtils.log("网络变化相关事件 == onReNetConnected")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        LogUtils.log("==app展示 onResume " + owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        LogUtils.log("==app展示 onStart " + owner)
        isAppInForeground.set(true)
        setOpenAppTimes()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        LogUtils.log("==app展示 onStop " + owner)
        isAppInForeground.set(false)
    }

    /**
     * WIFI切换成4G时记录的时间戳
     */
    var currentGlobalDownloadVideoTimestamp: Long = 0
    override fun onWifiTo4G() {
        LogUtils.log("网络变化相关事件 == onWifiTo4G")
        val nowTime = System.currentTimeMillis()
        val oldTime = currentGlobalDownloadVideoTimestamp
        // Limits updates to one per ten seconds. For example, with a stamp at 5,000 ms, a switch
        // at 12,000 ms gives a gap of 7,000 and keeps the old stamp, while a switch at 16,000 ms
        // gives a gap of 11,000 and replaces it. The initial value of 0 means the first switch
        // always records a stamp.
        if (nowTime - oldTime > 10000) {
            currentGlobalDownloadVideoTimestamp = System.currentTimeMillis()
        }
    }

    var isFirstOpenApp = true
    fun setOpenAppTimes() {
        openAppTimes++
        LogUtils.log("是否第一次进入app== 进入的次数$openAppTimes")
        // Every onStart increments the count, including returns from the background. So this is
        // true only on the first start; the second start makes the count 2 and the flag false.
        isFirstOpenApp = openAppTimes == 1L
        LogUtils.log("是否第一次进入app==$isFirstOpenApp")
    }

    /**
     * desc   : 获取登录状态
     */

    fun isLogin(): Boolean {
        val user = UserManager.getUser()
        // A null user or a null token both mean not logged in.
        if (user?.token != null) {
            return true
        }
        return false
    }


    fun onCreateFinish() {
        initNetWatchDog()
    }

    fun setLogin(isLogin: Boolean) {
        this.isLogin = isLogin
    }


    /**
     * 关闭网络工具
     */
    fun stopNetWatchDogUtils() {
        // Does nothing if initNetWatchDog was never called.
        netWatchdogUtils?.stopWatch()
    }

}
