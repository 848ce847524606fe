/*
 * Backs a phone login sheet by checking the number, requesting a verification code and loading the
 * country list. A successful request saves the send time, starts a countdown and signals success.
 * The countdown lives in the shared timer and task fields: startTiming creates them, their task
 * posts one value per second to timerData, and stopTimer cancels and clears both. Request errors
 * go to toastStr or codeErrorLiveData depending on the error code.
 */
package com.nornelix.daqiandy.ui.login.frg

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.ext.isPhoneNum
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.CountryBean
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.ui.login.LoginRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import java.util.Timer
import java.util.TimerTask

class BottomPhoneLoginViewModel : BaseViewModel() {

    private val bottomLoginModelRepository: BottomLoginModelRepository by lazy { BottomLoginModelRepository() }
    val loginRepository: LoginRepository by lazy { LoginRepository() }

    var regexRule: String? = null
    var timer: Timer? = null
    var task: TimerTask? = null
    var countdown = false;
    var codeErrorLiveData: MutableLiveData<String> = MutableLiveData<String>()
    var codeSuccessLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()
    val timerData = MutableLiveData<Int>()
    private val settingRepository: SettingRepository by lazy { SettingRepository() }

    fun getCode(
        context: Context,
        phoneNumber: String,
        mobileArea: String,
        regexRule: String?
    ) {
        // The check runs only for a non-empty rule, and it matches the area code joined in front
        // of the number, so area "86" and number "138" are tested as "86138".
        if (regexRule != null && regexRule.isNotEmpty()
            && !"${mobileArea}$phoneNumber".isPhoneNum(regexRule)
        ) {
            toastStr.value = context.getString(R.string.login_phone_num_error)
            return
        }

        launch({
            when (val requestResult = loginRepository.getCode(phoneNumber, "", mobileArea)) {
                is ResState.Success -> {
                    toastStr.postValue(context.getString(R.string.login_send_code))
                    // The send time is saved before initTime reads it, so the elapsed time is
                    // close to zero and the countdown starts near 60.
                    AppConfig.saveSendCodeTime(System.currentTimeMillis())
                    initTime()
                    codeSuccessLiveData.postValue(true)
                }
                is ResState.Error -> {
                    LogUtils.d("loadProjectTree: ResState.===" + requestResult.exception.msg)
                    // Code 10100 shows nothing, code 121007 sends a non-null message to
                    // codeErrorLiveData, and any other code posts its message as a toast.
                    if (requestResult.exception.code == 10100) {
                        // this code is ignored without a message
                    } else if (requestResult.exception.code == 121007) {
                        requestResult.exception.msg?.let {
                            codeErrorLiveData.postValue(it)
                        }
                    } else {
                        toastStr.postValue(requestResult.exception.msg.toString())
                    }
                }
            }
        },
            error = {
                toastStr.postValue(it.msg)
            },
            complete = {}
        )
    }

    var timeNum = 60

    fun initTime() {
        // Milliseconds since the last saved send time; 15400 ms gives 15 s, so timeNum becomes 45,
        // while 60 s or more starts no countdown.
        val time = System.currentTimeMillis() - AppConfig.getSendCodeTime()
        LogUtils.i("time====$time time/1000===${time / 1000}")
        if (time / 1000 < 60) {
            timeNum = 60 - (time / 1000).toInt()
            startTiming()
        }
    }


    /**
     * 开启定时器
     */
    fun startTiming() {
        // A non-null timer means a countdown is already running, so a second call returns without
        // scheduling the task twice.
        timer?.let {
            return
        }
        countdown = true
        timer = Timer()
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    // The task runs on the Timer's thread, hence postValue; it posts timeNum
                    // before decrementing, so 60 down to 0 appear, and the tick after 0 resets
                    // timeNum to 60 and stops.
                    if (timeNum >= 0) {
                        timerData.postValue(timeNum--)
                    } else {
                        timeNum = 60
                        stopTimer()
                    }
                }
            }
        }
        timer?.schedule(task, 0, 1000)
    }

    /**
     * Both fields are nulled after cancelling because a cancelled Timer or TimerTask cannot be
     * scheduled again, and the null timer lets startTiming build fresh ones.
     */
    fun stopTimer() {
        countdown = false
        timer?.let {
            it.cancel()
            timer = null
        }
        task?.let {
            it.cancel();
            task = null
        }
    }

    var countrys = mutableListOf<CountryBean>()
    var countryLiveData: MutableLiveData<List<CountryBean>> = MutableLiveData()

    fun getCountryCode(){
        launch(
            block = {
                val countryCode = settingRepository.getCountryCode()
                when (countryCode) {
                    is ResState.Success -> {
                        countryCode.data?.let {
                            // The list is cast, kept in countrys and published; a null payload
                            // leaves both unchanged.
                            countrys = it as MutableList<CountryBean>
                            countryLiveData.postValue(countrys)
                        }
                    }

                    is ResState.Error -> {
                        // Failures report only through this toast, since the error handler below
                        // does nothing.
                        toastStr.postValue(countryCode.exception.msg.toString())
                    }
                }
            },
            error = {
            }, complete = {}, false, false
        )
    }
}
