/*
 * Drives the email-code login sheet: it requests a signed verification email, counts down a resend
 * timer, then submits the code and routes the user by the server's reply. getCode asks the
 * repository to send the code, and on success it saves the send time and starts the countdown
 * through initTime and startTiming. Each timer tick posts the remaining seconds to timerData.
 * login builds the device-rich request body, saves the returned user and opens the next screen.
 * The UI is then told the result through loginSuccess, codeErrorLiveDataBus or the inherited
 * toastStr.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SignUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.EmailLoginBody
import com.nornelix.daqiandy.requestBody.SendEmailCodeBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import java.util.Timer
import java.util.TimerTask
import user.UserManager

class BottomEmailSendAndLoginViewModel :BaseViewModel() {

    /**
     * 发送和验证验证码
     */
    private val bottomLoginModelRepository by lazy {
        BottomLoginModelRepository()
    }

    /**
     * Remaining seconds posted once per timer tick, from the starting timeNum down to 0.
     */
    val timerData = MutableLiveData<Int>()
    val loginSuccess = MutableLiveData<Boolean>()
    /**
     * Non-null while a countdown runs; startTiming checks it so that repeated calls never start a
     * second timer.
     */
    var timer: Timer? = null
    var task: TimerTask? = null
    /**
     * Gets the server message only for the code-rejection errors 121008 and 121009, so the UI can
     * show it next to the code field rather than as a toast.
     */
    var codeErrorLiveDataBus: SingleLiveEvent<String> = SingleLiveEvent()
    var codeSuccessLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()
    /**
     * 验证码计时
     */
    var timeNum = 60
    /**
     * True from startTiming until stopTimer runs.
     */
    var countdown: Boolean = false

    fun getCode(email: String) {
        this.launch({
            val params = HashMap<String, String>()
            val channel = AppUtils.getChannel(DqApplication.instance)
            // These params are only used to compute the signature; the request body carries the
            // same values as separate fields.
            params["channel"] = channel
            val channelName = AppUtils.getChannelName(DqApplication.instance)
            // channelName and countryCode are left out of the signed map when empty, yet the body
            // still receives them as given.
            if (channelName.isNotEmpty()) {
                params["channelName"] = channelName
            }
            params["clientType"] = 1.toString()

            val countryCode = DeviceInfoUtils.getCountry(DqApplication.instance)
            if (countryCode.isNotEmpty()) {
                params["countryCode"] = countryCode
            }
            params["email"] = email
            val packageName = AppUtils.getPackageName(DqApplication.instance)
            params["packageName"] = packageName
            // The signing key is the MD5 of the configured security key with a fixed suffix
            // appended.
            val sign = SignUtils.getSign(
                params,
                SignUtils.md5(AndroidHttpConfig.getSecurityKey()) + "T!BgJB"
            )
            val sendEmailCodeBody = SendEmailCodeBody(
                channel,
                channelName,
                1,
                countryCode,
                email,
                packageName,
                sign
            )
            when (val result = bottomLoginModelRepository.sendEmailLoginCode(sendEmailCodeBody)) {
                is ResState.Success -> {
                    toastStr.postValue(DqApplication.instance.getString(R.string.login_send_code))
                    // Saving the send time before initTime makes the elapsed time about 0, so the
                    // countdown restarts at 60.
                    AppConfig.saveSendEmialCodeTime(System.currentTimeMillis())
                    initTime()
                    codeSuccessLiveData.postValue(true)
                }
                is ResState.Error -> {
                    toastStr.postValue(result.exception.toString())
                }
            }
        }, { e ->
            run {
                toastStr.postValue(DqApplication.instance.getString(R.string.share_faile))
            }
        }
            , { }, true, true)


    }


    /**
     * 初始化计时器
     */
    fun initTime() {
        // Elapsed milliseconds since the last saved send. For example, 15,000 ms gives 15 whole
        // seconds, so timeNum becomes 45 and the countdown resumes; at 60 seconds or more no timer
        // starts.
        val time = System.currentTimeMillis() - AppConfig.getSendEmailCodeTime()
        LogUtils.d("time====" + time + " time/1000===" + time / 1000)
        if (time / 1000 < 60) {
            timeNum = (60 - time / 1000).toInt()
            startTiming()
        }

    }


    fun login(context: Context, email: String, code: String, requestCode: Int? = null) {
        var deviceId = DeviceInfoUtils.getIMEI(DqApplication.instance)
        val androidId = DeviceInfoUtils.deviceProduct
        val androidId1 = DeviceInfoUtils.deviceID
        val pad = DeviceInfoUtils.isPad(DqApplication.instance)
        // The server gets device type 5 for tablets and 1 for other devices.
        val deviceType = if (pad) {
            5
        } else {
            1
        }
        LogUtils.d(deviceId + " === " + androidId + " ===" + androidId1 + " =====" + pad)
        val uMeiChannel = AppUtils.getMetaData(DqApplication.instance, "UMENG_CHANNEL")
        val packageName = AppUtils.getPackageName(DqApplication.instance)

        val channelName = AppUtils.getChannelName(DqApplication.instance)
        val firebaseToken =
            AndroidHttpConfig.getFireBaseToken()
        val countryCode = DeviceInfoUtils.getCountry(DqApplication.instance)
        val versionName = AppUtils.getVersionName(DqApplication.instance)
        val referralCode = DqApplication.mReferrerUid


        val bodys = EmailLoginBody(
            code,
            deviceId,
            androidId1,
            androidId,
            deviceType,
            0,
            uMeiChannel,
            packageName,
            null,
            firebaseToken,
            referralCode,
            channelName,
            countryCode,
            versionName,
            email
        )

        this.launch({
            when (val result = bottomLoginModelRepository.loginEmail(bodys)) {
                is ResState.Success -> {
                    // A reply without a token is ignored entirely: no user is saved and
                    // loginSuccess is not posted.
                    if (result.data?.token != null) {
                        // Status 3 stores the user with saveUser and sends the user to
                        // DeviceActivity; login is not marked and no login_success event is
                        // posted.
                        if (result.data!!.status == 3) {
                            //设备锁
                            UserManager.saveUser(result.data)
                            DeviceActivity.open(context, 1, true, requestCode, 0)
                        } else {
                            //设备锁没有开
                            UserManager.saveUserInfo(result.data)
                            setLogin(true)
                            if (result.data?.userInfoIsInitialized == 0) {
                                //未完善信息
                                UserMessageCompleteActivity.open(context, requestCode)
                            } else {
                                LogUtils.d("requestCode?:1===" + (requestCode ?: 1))
                                // A missing requestCode is posted as 1, so subscribers always
                                // receive a value.
                                LiveDataBus.get().with("login_success", Int::class.java).postValue(requestCode ?: 1)
                                UMEventUtil.registerOrLoginEvent(result.data!!.isRegister, result.data!!.uid,5)
                            }


                        }
                        // Runs for both the device-lock branch and the normal branch; the referrer
                        // is cleared so it is sent only once.
                        UserManager.saveUserLocal(result.data)
                        DqApplication.mReferrerUid = null
                        loginSuccess.postValue(true)


                    }
                }
                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===" + result.exception.msg)
                    // 10101 and every other code apart from 121008 and 121009 end in the same
                    // toast.
                    if (result.exception.code==10101){
                        toastStr.postValue(result.exception.msg)
                    }else{
                        if (result.exception.code==121008||result.exception.code==121009){
                            result.exception.msg?.let { codeErrorLiveDataBus.postValue(it) }
                        }else{
                            toastStr.postValue(result.exception.msg)
                        }
                    }
                }
            }

        }, { e ->
            run {


            }

        }, {

        }, true, true)

    }

    /**
     * 开始验证码定时
     */
    fun startTiming() {
        if (timer != null) {
            return
        }
        countdown = true
        timer = Timer()
        if (task == null) {
            // Posts timeNum and then decrements it, so a start of 45 emits 45 down to 0. The next
            // tick sees -1, resets to 60 and stops the timer.
            task = object : TimerTask() {
                override fun run() {
                    if (timeNum >= 0) {
                        timerData.postValue(timeNum--)
                    } else {
                        timeNum = 60
                        stopTimer()
                    }
                }
            }
        }
        // The first tick fires at once and the rest follow every 1000 ms on the Timer's own
        // thread, which is why postValue is used.
        timer?.schedule(task, 0, 1000)
    }

    /**
     * 结束验证码定时
     */
    fun stopTimer() {
        // Both references are nulled, so the next startTiming builds a new Timer and TimerTask
        // instead of reusing the cancelled ones.
        countdown = false
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }
}
