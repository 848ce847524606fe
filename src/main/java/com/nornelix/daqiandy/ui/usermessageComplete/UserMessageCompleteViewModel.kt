/*
 * Collects a new user's profile details, or a skip, and sends them to the server. On success it
 * marks the locally saved user with userInfoIsInitialized = 1, posts "login_success" on the bus
 * with the request code, and logs an analytics event. The screen sets gender and loginType before
 * it calls updateUserMsg or skip. updateSuccess and toastStr carry the outcome back to the screen.
 * getUserInvitationId, a separate call, fills invitationCodeLiveData from the referrer uid held by
 * the application.
 */
package com.nornelix.daqiandy.ui.usermessageComplete

import user.UserManager
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.ui.usermessage.UserMessageRepository
import okhttp3.MultipartBody

class UserMessageCompleteViewModel : BaseViewModel() {
    private val userMessageRepository: UserMessageRepository by lazy { UserMessageRepository() }

    var updateSuccess = MutableLiveData<Boolean>()
    var nickNameErrorLiveData = SingleLiveEvent<Boolean>()
    /**
     * updateUserMsg sends gender as a form field and copies it into the saved user on success.
     */
    var gender = 0
    var genderSelect = false
    var loginType = 0
    var invitationCodeLiveData = MutableLiveData<String>()


    fun getUserInvitationId() {
        val uid = DqApplication.mReferrerUid
        // With no referrer uid, no request is made and invitationCodeLiveData is never posted.
        if (uid.isNullOrEmpty()) {
            return
        }
        launch({
            val result = userMessageRepository.getUserInvitationId(uid)
            if (result is ResState.Success) {
                result.data?.let {
                    invitationCodeLiveData.postValue(it)
                }
            } else if (result is ResState.Error) {
                LogUtils.e("error=${result.exception.msg}")
            }
        }, {

        }, {

        }, loading = false, toastAble = false)
    }


    fun updateUserMsg(age: String, requestCode: Int?, nickName: String, invitationCode: String?) {
        // Names longer than 26 characters are rejected before any request is built; the screen
        // sees a single error event and nothing is sent.
        if (nickName.length > 26) {
            nickNameErrorLiveData.value = true
            return
        }
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM).apply {
                addFormDataPart("gender", gender.toString())
                addFormDataPart("age", age)
                addFormDataPart("nickname", nickName)
                // The part is added only when the code is non-null, so an empty string is still
                // sent.
                invitationCode?.let {
                    addFormDataPart("invitationCode", invitationCode)
                }
            }.build()

        launch({
            val result = userMessageRepository.updateUserMsg(requestBody)
            if (result is ResState.Success) {
                val user = UserManager.getUserInfo()
                user.gender = gender
                user.userInfoIsInitialized = 1
                UserManager.saveUser(user)
                // A null requestCode is posted as 1.
                LiveDataBus.get().with("login_success", Int::class.java).postValue(requestCode ?: 1)
                UMEventUtil.registerOrLoginEvent(user.isRegister, user.uid, loginType = loginType)
                // The extra login-type event (type 3) is logged only for a non-empty invitation
                // code, e.g. "" logs nothing.
                if (!invitationCode.isNullOrEmpty()) {
                    UMEventUtil.loginTypeEvent(loginType = 3)
                }
                updateSuccess.postValue(true)
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {

        })
    }

    /**
     * Follows the same success path as updateUserMsg, but sends no profile data and leaves the
     * saved gender unchanged.
     */
    fun skip(requestCode: Int?) {
        launch({
            val result = userMessageRepository.skipUserMessage()
            if (result is ResState.Success) {
                val user = UserManager.getUserInfo()
                user.userInfoIsInitialized = 1
                UserManager.saveUser(user)
                LiveDataBus.get().with("login_success", Int::class.java).postValue(requestCode ?: 1)
                UMEventUtil.registerOrLoginEvent(user.isRegister, user.uid, loginType = loginType)
                updateSuccess.postValue(true)
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {
            toastStr.postValue(it.msg)
        }, {

        })
    }
}
