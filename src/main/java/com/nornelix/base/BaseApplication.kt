package com.nornelix.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.nornelix.base.event.LogOutDialogShowEvent
import com.nornelix.base.utils.BaseContextHelp
import com.nornelix.base.utils.FileUtils
import com.nornelix.base.utils.LogUtils
import com.tencent.mmkv.MMKV
import java.io.File

open class BaseApplication : Application() {

    /** The main screen, which stays open when the home channels close every other activity. */
    var mainActivity: Activity? = null

    /** A forced-logout event that arrived while no screen could show its dialog. */
    var hasLogOutEventUnPost = false
    var mLogOutDialogShowEvent: LogOutDialogShowEvent? = null

    /** The app's attachBaseContext already logs device details, which read MMKV. */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        BaseContextHelp.instance.init(this)
        MMKV.initialize(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        BaseContextHelp.instance.init(this)
        MMKV.initialize(this)
    }

    /** Reports the forced-logout dialog: 1 when shown, 2 when confirmed. */
    open fun setUMEventUtil(type: Int) {}

    fun isMainProcess(): Boolean = packageName == currentProcessName()

    /**
     * Logs msg and appends it to the app's log file, in the main process only.
     */
    fun d2LocalLogOnMainProcess(msg: String) {
        if (!isMainProcess()) return
        LogUtils.d(msg)
        try {
            File(FileUtils.getLogDirPath(this), "app.log").appendText("${System.currentTimeMillis()} $msg\n")
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    private fun currentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return getProcessName()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: BaseApplication
            private set

        fun getInstance(): BaseApplication = instance
    }
}
