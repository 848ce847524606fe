/*
 * Drives the phone-number login screen: requesting an SMS code, running a resend countdown,
 * submitting the login and reacting to the protocol checkbox. getCode records the send time and
 * starts the countdown before calling the repository, and a code-10100 error from it leads to
 * requestTraditionalCaptchaId, which stores a captcha id. The countdown state (timer, task,
 * timeNum) is shared between a Timer thread and the caller's thread, so results reach observers
 * through postValue. login builds a LoginBody from device and app metadata and, on a token-bearing
 * reply, saves the user and signals success through both loginSuccess and the "login_success" bus.
 */
package com.nornelix.daqiandy.ui.login

import user.UserManager
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.LoginBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginViewModel : BaseViewModel() {
    val loginRepository: LoginRepository by lazy { LoginRepository() }
    val mProtocolSelected = MutableLiveData<Boolean>(false)
    val loginSuccess = MutableLiveData<Boolean>()
    val timerData = MutableLiveData<Int>()
    /**
     * Assigned only in getCode after the protocol check passes, so reading it before a code was
     * requested throws.
     */
    lateinit var mContext: LoginActivity
    var timer: Timer? = null
    var task: TimerTask? = null
    lateinit var mPhoneNumber: String
    var permission = true
    var mValidate: String = ""
    var traditionalCaptchaId: String = ""
    private var controlBarErrorUrl: String? = null
    private var controlBarStartUrl: String? = null
    private var controlBarMovingUrl: String? = null
    var dimAmount: Float = 0f
    /**
     * Seconds left in the countdown; the timer task both reads and decrements it, and it is reset
     * to 60 once it runs below zero.
     */
    var timeNum = 60

    /**
     * Refuses to proceed until mProtocolSelected is true; otherwise it saves the send time and
     * starts the countdown before the request, so the countdown runs even if the request later
     * fails.
     */
    fun getCode(context: LoginActivity, phoneNumber: String) {
        if (mProtocolSelected.value == false) {
            toastStr.value = context.getString(R.string.login_agree_tip)
            return
        }
        AppConfig.saveSendCodeTime(System.currentTimeMillis())
        startTiming()
        mContext = context
        mPhoneNumber = phoneNumber

        launch({
            // mValidate is sent with the phone number alongside the code request.
            loginRepository.getCode(phoneNumber, mValidate).let { result ->

                if (result is ResState.Success) {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                } else if (result is ResState.Error) {
                    LogUtils.logError("loadProjectTree: ResState.===${result.exception}")
                    // 需要验证码时先获取验证码ID
                    if (result.exception.code == 10100) {
                        // Instead of toasting, this error code triggers a captcha-id request whose
                        // result lands in traditionalCaptchaId.
                        requestTraditionalCaptchaId()
                    } else {
                        toastStr.postValue(
                            result.exception.msg.toString()
                        )
                    }
                }

            }

        }, {
            // The second lambda handed to launch toasts the message of what it receives.
            toastStr.postValue(it.msg)
        }, {})
    }

    /** 恢复发送验证码的倒计时 **/
    fun initTraditionalCaptcha() {
        // Uses the time saved by getCode to find how many whole seconds have passed since the last
        // send.
        val time = AppConfig.getSendCodeTime()
        val time1 = System.currentTimeMillis()
        val time2 = time1 - time
        val time3 = time2 / 1000
        LogUtils.logDebug("time====$time2 time/1000===$time3")
        // Example: a code sent 15 s ago gives time3 = 15, so timeNum becomes 45 and the countdown
        // resumes; at 60 s or more nothing restarts.
        if (time3 < 60) {
            timeNum = 60 - time3.toInt()
            startTiming()
        }
    }

    fun login(context: LoginActivity, phone: String, code: String, requestCode: Int? = null) {
        if (mProtocolSelected.value == false) {
            toastStr.value = context.getString(R.string.login_agree_tip)
            return
        }
        val imEI = DeviceInfoUtils.getIMEI(context)
        var model = DeviceInfoUtils.deviceProduct
        val deviceID = DeviceInfoUtils.deviceID
        val isPad = DeviceInfoUtils.isPad(context)
        // Tablets send device 5, all other devices send 1.
        val device = isPad.let {
            if (it) 5 else 1
        }
        LogUtils.logDebug("$imEI === $model ===$deviceID =====$isPad")
        // The channel value comes from the app manifest meta-data under this key.
        val channel = AppUtils.getAppMetaData(context, "UMENG_CHANNEL")

        val country = DeviceInfoUtils.getCountry(context)
        val mParams = LoginBody(
            phone,
            code,
            imEI,
            deviceID,
            model,
            device,
            channel = channel,
            packageName = AppUtils.getPackageName(context),
            channelName = AppUtils.getChannelName(context),
            countryCode = country,
            version = AppUtils.getVersionName(context)
        )
        launch({
            loginRepository.login(mParams).let { result ->
                if (result is ResState.Success) {
                    result.data?.let { userData ->
                        if (userData.token != null) {
                            // With this status the user is saved through saveDeviceLimitedUser and
                            // DeviceActivity is opened; setLogin, the bus event and the analytics
                            // event are skipped.
                            if (userData.status == 3) {
                                UserManager.saveDeviceLimitedUser(userData)

                                DeviceActivity.open(
                                    context,
                                    type = 1,
                                    isMore = true,
                                    requestCode = requestCode,
                                    0
                                )
                            } else {
                                UserManager.saveLoginUser(userData)
                                setLogin(true)
                                LogUtils.logDebug(
                                    "requestCode?:1===${
                                        requestCode ?: 1
                                    }"
                                )
                                LiveDataBus.get().with(
                                    "login_success",
                                    Int::class.java
                                ).postValue(requestCode ?: 1)
                                UMEventUtil.registerOrLoginEvent(
                                    userData.isRegister,
                                    userData.uid,
                                    0
                                )

                            }
                            // Posted for both status branches, but only when data and its token
                            // are non-null; no reply with a missing token reaches observers.
                            loginSuccess.postValue(true)
                        }
                    }

                } else if (result is ResState.Error) {
                    LogUtils.logError("loadProjectTree: ResState.===${result.exception}")
                    toastStr.postValue(
                        result.exception.msg
                    )
                    if (result.exception.code == 10101) {
                        withContext(Dispatchers.Main) {
                        }
                    }
                }
            }

        }, {}, {})

    }


    fun selectProtocol(
        loginActivity: LoginActivity,
        edPhone: String,
        edCode: String,
        requestCode: Int? = null
    ) {
        // The !! relies on the LiveData being created with false. Toggling runs login when both
        // fields are filled, so unchecking with filled fields just toasts the agreement tip.
        mProtocolSelected.value = !mProtocolSelected.value!!

        if (edPhone.length > 0 && edCode.length > 0) {
            login(loginActivity, edPhone, edCode, requestCode)
        }
    }


    @Synchronized
    fun startTiming() {
        // A running timer makes the call a no-op, so repeated taps cannot stack countdowns.
        if (timer != null) {
            return
        }
        timer = Timer()
        // A cancelled TimerTask cannot be scheduled again, which is why stopTimer nulls it and a
        // fresh one is built here.
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    if (timeNum >= 0) {

                        // Posts the current value then decrements: from 60 observers see 60 down
                        // to 0, and the next tick at -1 resets and stops.
                        timerData.postValue(timeNum--)
                    } else {
                        timeNum = 60
                        // Runs on the Timer thread; because of @Synchronized it waits for any
                        // startTiming call holding the lock.
                        stopTimer()
                    }
                }
            }
        }
        timer?.schedule(task, 0, 1000)
    }

    @Synchronized
    fun stopTimer() {
        // Cancels both the timer and the task and clears them so the next startTiming starts
        // fresh.
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    /**
     * 获取验证码ID
     */
    fun requestTraditionalCaptchaId() {
        launch({
            // On success the id is kept in traditionalCaptchaId; errors are only logged and shown
            // as a toast.
            loginRepository.getCaptchaId().let { result ->
                if (result is ResState.Success) {
                    result.data?.let {
                        traditionalCaptchaId = it
                        withContext(Dispatchers.Main) {
                        }
                    }
                } else if (result is ResState.Error) {
                    LogUtils.logError("loadProjectTree: ResState.===${result.exception}")
                    toastStr.postValue(
                        result.exception.msg.toString()
                    )
                }
            }

        }, {}, {})

    }
}
