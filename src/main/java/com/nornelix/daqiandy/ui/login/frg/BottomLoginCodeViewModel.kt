/*
 * Drives a phone-number login sheet: it requests SMS or voice verification codes, loads the
 * languages offered for voice codes, submits the login and runs the resend countdown. Requests go
 * through the base class's launch with repository calls. Results leave only through LiveData:
 * toastStr for messages, codeErrorLiveDataBus for code errors, and phoneLanguageLiveData,
 * loginSuccess and timerData for the rest. The countdown state is timer, task and timeNum, shared
 * between the UI thread and the Timer thread. initTime or startTiming begins the countdown and
 * stopTimer ends it.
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
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.PhoneLanguageBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.LoginBody
import com.nornelix.daqiandy.requestBody.VoicePhoneCodeBody
import com.nornelix.daqiandy.ui.device.DeviceActivity
import com.nornelix.daqiandy.ui.login.LoginRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.usermessageComplete.UserMessageCompleteActivity
import java.util.Timer
import java.util.TimerTask
import user.UserManager

class BottomLoginCodeViewModel : BaseViewModel() {
    /**
     * Timer and task are created together by startTiming and both cleared by stopTimer; a non-null
     * timer marks a running countdown.
     */
    var timer: Timer? = null
    var task: TimerTask? = null
    val timerData = MutableLiveData<Int>()
    val loginSuccess = MutableLiveData<Boolean>()
    private val loginRepository by lazy { LoginRepository() }
    private val settingRepository by lazy { SettingRepository() }
    var codeErrorLiveDataBus = SingleLiveEvent<String>()
    var phoneLanguageLiveData= MutableLiveData<List<PhoneLanguageBean>>()

    /**
     * Seconds left before a code can be resent. initTime sets it, the Timer thread decrements it,
     * and it is put back to 60 only when the countdown runs out.
     */
    var timeNum: Int = 60

    fun getCode(
        context: Context,
        phoneNumber: String,
        mobileArea: String
    ) {
        launch(
            block = {
                //发送验证码
                val result = loginRepository.getCode(phoneNumber, "", mobileArea)
                if (result is ResState.Success) {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                } else if (result is ResState.Error) {
                    LogUtils.debug("loadProjectTree: ResState.===" + result.exception)
                    // Errors with code 10100 are logged but produce no toast; every other error
                    // message is shown.
                    if(result.exception.code!=10100){
                        toastStr.postValue(result.exception.msg.toString())
                    }
                }
            },
            error = {
                toastStr.postValue(it.msg)
            },
            complete = {

            }
        )
    }
    fun callPhone(
        context: Context,
        phoneLanguageBean: PhoneLanguageBean,
        phoneNumber:String?,
        phoneAir:String?
    ) {
        val packageName = AppUtils.getPackageName(context)
        val language = phoneLanguageBean.value
        // The !! makes a null phone number or area code throw before any request is launched, so
        // callers must pass both.
        val voicePhoneCodeBody =
            VoicePhoneCodeBody(language, phoneNumber!!,phoneAir!!, packageName)
        launch(
            block = {
                //发送语音验证码
                val result = settingRepository.getVoicePhoneCode(voicePhoneCodeBody)
                if (result is ResState.Success) {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                } else if (result is ResState.Error) {
                    toastStr.postValue(result.exception.msg.toString())
                }
            },
            error = { },
            complete = { }
        )
    }

    fun getPhoneLanguageList( ) {
        launch(block = {
            var resState = settingRepository.getPhoneLanguageList()
            if (resState is ResState.Success){
                val data=resState.data
                // A successful reply without data leaves the list unchanged.
                if(data!=null){
                    phoneLanguageLiveData.postValue(data)
                }
            }else if (resState is ResState.Error) {
                toastStr.postValue(resState.exception.msg.toString())
            }
        }, error = {}, complete = {})
    }


    fun login(
        context: Context,
        phone: String, code: String, requestCode: Int? = null,
        mobileArea: String
    ) {
        val imei = DeviceInfoUtils.getIMEI(context)
        val deviceProduct = DeviceInfoUtils.deviceProduct
        val deviceID = DeviceInfoUtils.deviceID
        val pad = DeviceInfoUtils.isPad(context)
        // Tablets are reported with model 5 and all other devices with 1.
        val androidModel = if (pad) {
            5
        } else {
            1
        }
        LogUtils.info("$imei === $deviceProduct ===$deviceID =====$pad")
        val umengChannel = AppUtils.getAppMetaData(context, "UMENG_CHANNEL")
        val packageName = AppUtils.getPackageName(context)
        val firebaseToken = AndroidHttpConfig.getFireBaseToken()
        val versionName = AppUtils.getVersionName(context)
        val country = DeviceInfoUtils.getCountry(context)
        val referrer_uid = DqApplication.mReferrerUid
        val loginBody = LoginBody(
            phone, code, imei, deviceID, deviceProduct, androidModel,
            channel = umengChannel, packageName = packageName, mobileArea = mobileArea,
            token = firebaseToken, invitationCode = referrer_uid, version = versionName,
            countryCode = country, channelName = AppUtils.getChannelName(context)
        )
        launch(
            block = {
                val result = loginRepository.login(loginBody)
                if (result is ResState.Success && result.data?.token != null) {
                    result.data?.let { userData ->
                        if (userData.status == 3) {
                            UserManager.saveDeviceUser(userData)
                            DeviceActivity.open(context, 1, true, requestCode, 0)
                        } else {
                            UserManager.saveLoginUser(userData)
                            setLogin(true)
                            if (userData.userInfoIsInitialized == 0) {
                                UserMessageCompleteActivity.open(
                                    context,
                                    requestCode = requestCode
                                )
                            } else {
                                LogUtils.info("requestCode?:1===" + (requestCode ?: 1))
                                // Listeners on the login_success bus get the caller's requestCode,
                                // or 1 when none was given.
                                LiveDataBus.get().with(
                                    "login_success",
                                    Int::class.java
                                ).postValue(requestCode ?: 1)
                                val isRegister = userData.isRegister
                                UMEventUtil.registerOrLoginEvent(isRegister, userData.uid, 0)
                            }
                        }
                        // Runs after the status-specific save in both branches. It then clears the
                        // referrer id, so a later login does not send it again as invitationCode.
                        UserManager.updateUser(userData)
                        DqApplication.mReferrerUid = null
                        loginSuccess.postValue(true)
                    }
                } else if (result is ResState.Error) {
                    LogUtils.debug("loadProjectTree: ResState.===" + result.exception.msg)
                    // Code 10101 and unlisted codes both become toasts. Codes 121008 and 121009 go
                    // to codeErrorLiveDataBus instead, and are dropped when the message is null.
                    if (result.exception.code == 10101) {
                        toastStr.postValue(result.exception.msg)
                    } else if (result.exception.code == 121008 ||
                        result.exception.code == 121009
                    ) {
                        val msg = result.exception.msg
                        if(msg!=null){
                            codeErrorLiveDataBus.postValue(msg)
                        }
                    } else {
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            error = { },
            complete = { }
        )
    }

    fun initTime() {
        val sendCodeTime = AppConfig.getSendCodeTime()
        // Milliseconds since the last code was sent. For example, 15,400 ms gives 15 whole
        // seconds, so timeNum becomes 45 and the countdown resumes. At 60 s or more, timeNum is
        // left as it is and nothing starts.
        val time = System.currentTimeMillis() - sendCodeTime
        LogUtils.info("time====" + time + " time/1000===" + time / 1000)
        if (time / 1000 < 60) {
            timeNum = 60 - (time / 1000).toInt()
            startTiming()
        }
    }

    fun startTiming() {
        // An existing timer means a countdown is already running, so a second call does not
        // schedule a duplicate.
        if (timer != null) {
            return
        }
        timer = Timer()
        // A TimerTask cannot be scheduled again once cancelled. That is why stopTimer nulls it and
        // a fresh one is built here.
        if (task == null) {
            task = object : TimerTask() {
                // Runs on the Timer's background thread, so values go out with postValue. Starting
                // at 45, it posts 45 down to 0 over 46 ticks; the tick that finds -1 resets to 60
                // and stops.
                override fun run() {
                    if (timeNum < 0) {
                        timeNum = 60
                        stopTimer()
                    } else {
                        timerData.postValue(timeNum--)
                    }
                }
            }
        }
        if (timer != null) {
            // Fires immediately, then every second.
            timer?.schedule(task, 0, 1000)
        }

    }

    /**
     * Cancels and clears both objects so startTiming can begin again; timeNum is not reset here.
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
}
