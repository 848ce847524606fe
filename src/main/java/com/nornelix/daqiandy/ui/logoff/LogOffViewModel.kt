/*
 * Drives the account-deletion confirmation screen. It requests a verification code, then confirms
 * deletion either with that code or with an email address. On success it stops running downloads,
 * clears the local user and broadcasts a logout. A single Timer and TimerTask pair counts the
 * resend cooldown down through timerData, sharing timeNum across calls. The send time is persisted
 * through AppConfig so initTraditionalCaptcha can resume a countdown. When a code request fails
 * with 10100, a captcha id is fetched into traditionalCaptchaId.
 */
package com.nornelix.daqiandy.ui.logoff

import user.UserManager
import analytics.FirebaseAnalyticsWrapper
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.requestBody.LogOffBody
import com.nornelix.daqiandy.requestBody.LogOffCodeBody
import com.nornelix.daqiandy.requestBody.LogoutEmailBody
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.login.LoginRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask

class LogOffViewModel : BaseViewModel() {
    val loginRepository: LoginRepository by lazy { LoginRepository() }
    val logOffRepository: LogOffRepository by lazy { LogOffRepository() }
    private val downloadRepository: DownloadRepository by lazy { DownloadRepository() }

    var phoneNumberLiveData = MutableLiveData<String>()
    /**
     * Receives each remaining-seconds value from the timer task, counting down to 0.
     */
    val timerData = MutableLiveData<Int>()
    var logoffLiveData = MutableLiveData<Boolean>()
    var emailUserLiveData = MutableLiveData<User>()

    var task: TimerTask? = null
    var timer: Timer? = null
    /**
     * When non-empty, getCode sends this with the code request; otherwise only the package name is
     * sent.
     */
    var mValidate: String = ""
    var traditionalCaptchaId: String = ""
    /**
     * Seconds left in the cooldown; the Timer thread decrements it, and it is reset to 60 once the
     * countdown passes 0.
     */
    var timeNum: Int = 60
    lateinit var mPhoneNumber: String
    lateinit var mContext: LogOffConfirmActivity
    var dimAmount = 0F

    /**
     * Sends the code and package name to delete the account. On Success it tears the session down
     * in a fixed order and finally sets logoffLiveData to true. On Error it logs the exception and
     * toasts its message.
     */
    fun clickLogOff(code: String, context: LogOffConfirmActivity) {
        launch({
            val userLogout = logOffRepository.saveLogOff(
                LogOffBody(
                    code,
                    AppUtils.getPackageName(context)
                )
            )
            if (userLogout is ResState.Success) {
                // The user must be read before clearUser below, because its uid selects which
                // downloads to stop.
                val userE = UserManager.getUserInfo()
                // Downloads are only looked up while the service runs; only entries in state 2
                // with a non-null taskId are stopped.
                if (AppUtils.isServiceRunning(context, DownloadService::class.java.name)) {
                    // Stop every download that is still running for this user
                    (downloadRepository.getLoadingAll(context, userE.uid) as MutableList<FilmEntity>?)?.forEach {
                        if (it.state == 2) {
                            it.taskId?.let { taskId ->
                                DownloadService.stopTask(context, taskId)
                            }
                        }
                    }
                }
                // The login flag, stored user and analytics id are cleared before the "logout" bus
                // event, so listeners see a logged-out state.
                setLogin(false)
                UserManager.clearUser()
                FirebaseAnalyticsWrapper.getInstance().setUserId("")
                LiveDataBus.get().with("logout", String::class.java)
                    .postValue("1")
                logoffLiveData.postValue(true)
            } else if (userLogout is ResState.Error) {
                LogUtils.error("loadProjectTree: ResState.===" + userLogout.exception)
                toastStr.postValue(userLogout.exception.msg.toString())
            }
        }, {

        }, {

        })
    }

    /**
     * Same teardown as clickLogOff, but the deletion is confirmed through logoutEmail with the
     * email and package name.
     */
    fun clickLogOffEmail(email: String, context: LogOffConfirmActivity) {
        launch({
            val userLogout = logOffRepository.logoutEmail(
                LogoutEmailBody(
                    email,
                    AppUtils.getPackageName(context)
                )
            )
            if (userLogout is ResState.Success) {
                val userEm = UserManager.getUserInfo()
                if (AppUtils.isServiceRunning(context, DownloadService::class.java.name)) {
                    // Stop every download that is still running for this user
                    (downloadRepository.getLoadingAll(context, userEm.uid) as MutableList<FilmEntity>?)?.forEach {
                        if (it.state == 2) {
                            it.taskId?.let { taskId ->
                                DownloadService.stopTask(context, taskId)
                            }
                        }
                    }
                }
                setLogin(false)
                UserManager.clearUser()
                FirebaseAnalyticsWrapper.getInstance().setUserId("")
                LiveDataBus.get().with("logout", String::class.java)
                    .postValue("1")
                logoffLiveData.postValue(true)
            } else if (userLogout is ResState.Error) {
                LogUtils.error("loadProjectTree: ResState.===" + userLogout.exception)
                toastStr.postValue(userLogout.exception.msg.toString())
            }
        }, {

        }, {

        })
    }

    /**
     * The send time is saved and the countdown starts before the request runs, so the cooldown
     * applies even when sending fails.
     */
    fun getCode(context: LogOffConfirmActivity) {
        AppConfig.saveSendCodeTime(System.currentTimeMillis())
        startTiming()
        mContext = context
        launch({
            val pkg = AppUtils.getPackageName(context)
            val logOffCodeBody = if (mValidate.isNotEmpty()) {
                LogOffCodeBody(mValidate, pkg)
            } else {
                LogOffCodeBody(packageName = pkg)
            }
            val codeBean = logOffRepository.getLogOffCode(logOffCodeBody)
            if (codeBean is ResState.Success) {
                toastStr.postValue(context.getString(R.string.login_send_code))
            } else if (codeBean is ResState.Error) {
                LogUtils.error("loadProjectTree: ResState.===" + codeBean.exception)
                // 10100: a captcha has to be solved before a code is sent
                if (codeBean.exception.code == 10100) {
                    // Only the captcha id is fetched here; the code request is not retried
                    // automatically.
                    fetchTraditionalCaptcha()
                } else {
                    toastStr.postValue(codeBean.exception.msg.toString())
                }
            }
        }, {
            toastStr.postValue(it.msg)
        }, {

        }, false)
    }

    /**
     * Email takes priority: a user with a non-empty email is posted whole, otherwise the mobile
     * number is posted if present. Uses value, so it must run on the main thread.
     */
    fun getUser() {
        val userM = UserManager.getUserInfo()
        if (userM.email.isNullOrEmpty()) {
            userM.mobile?.let {
                phoneNumberLiveData.value = it
            }
        } else {
            emailUserLiveData.value = userM
        }
    }

    /**
     * Resumes an unfinished cooldown. For example, a code sent 25 s ago gives timeS 25 and timeNum
     * 35. Integer division truncates, so 59.9 s gives 59 and timeNum 1. At 60 s or more nothing
     * starts.
     */
    fun initTraditionalCaptcha() {
        val sendCodeTime = AppConfig.getSendCodeTime()
        val time = System.currentTimeMillis() - sendCodeTime
        val timeS = time / 1000
        LogUtils.debug("time====${time} time/1000===${timeS}")
        if (timeS < 60) {
            timeNum = 60 - timeS.toInt()
            startTiming()
        }
    }

    /**
     * Repeat calls do nothing while a timer exists, so only one countdown runs. The task fires
     * immediately, then every 1000 ms; starting from 60 it posts 60 down to 0, which is 61 values,
     * and stops on the next tick.
     */
    fun startTiming() {
        if (timer != null) {
            return
        }
        timer = Timer()
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    if (timeNum >= 0) {
                        // Posts the current value, then decrements it. postValue is needed because
                        // run executes on the Timer's background thread.
                        timerData.postValue(timeNum--)
                    } else {
                        // Reset before stopping so the next startTiming counts a full 60 seconds.
                        timeNum = 60
                        stopTimer()
                    }
                }
            }
        }
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Cancels and nulls both the timer and the task, so startTiming can build fresh ones; a second
     * call finds both null and does nothing.
     */
    fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (task != null) {
            task?.cancel()
            task = null
        }
    }

    /**
     * On Success a non-null String id replaces traditionalCaptchaId; on Error the message is
     * logged and toasted.
     */
    fun fetchTraditionalCaptcha() {
        launch({
            val captchIdBean = loginRepository.getCaptchaId()
            if (captchIdBean is ResState.Success) {
                (captchIdBean.data as String?)?.let {
                    traditionalCaptchaId = it
                    withContext(Dispatchers.Main) {

                    }
                }
            } else if (captchIdBean is ResState.Error) {
                LogUtils.error("loadProjectTree: ResState.===" + captchIdBean.exception)
                toastStr.postValue(captchIdBean.exception.msg.toString())
            }
        }, {

        }, {

        })
    }
}
