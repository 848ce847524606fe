/*
 * Reads the profile through MineRepository to show the current switches, and saves each switch
 * through PersonalHomePageSettingRepository. All three setters share save, which rereads the
 * profile on failure so the shown switches return to the server's values.
 */
package com.nornelix.daqiandy.ui.personal.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.daqiandy.requestBody.PersonalSettingBody
import com.nornelix.daqiandy.ui.mine.MineRepository

/**
 * Which lists (watch history, library, liked films) others may see on the user's profile page.
 */
class PersonalHomePageSettingModel : BaseViewModel() {

    private val mineRepository by lazy { MineRepository() }
    private val settingRepository by lazy { PersonalHomePageSettingRepository() }

    /**
     * Private and mutable; others observe it read-only through getUserDetailMsgLiveData.
     */
    private val userDetailMsgLiveData = MutableLiveData<UserDetailMsgBean>()

    fun getUserDetailMsgLiveData(): LiveData<UserDetailMsgBean> = userDetailMsgLiveData

    fun getUserProfile() {
        launch({
            // A success without data posts nothing, leaving the last profile in place.
            when (val result = mineRepository.getUserProfile()) {
                is ResState.Success -> result.data?.let { userDetailMsgLiveData.postValue(it) }
                is ResState.Error -> toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, true)
    }

    fun setPersonalSettingHistory(show: Boolean) = save(show) { settingRepository.setPersonalSettingHistory(it) }

    fun setPersonalSettingLib(show: Boolean) = save(show) { settingRepository.setPersonalSettingLib(it) }

    fun setPersonalSettingLike(show: Boolean) = save(show) { settingRepository.setPersonalSettingLike(it) }

    /**
     * Sends one switch (1 shown, 0 hidden); when the server refuses, the switches are read back.
     */
    private fun save(show: Boolean, request: suspend (PersonalSettingBody) -> ResState<*>) {
        launch({
            // For example, turning history off sends PersonalSettingBody(0) to the history
            // endpoint.
            val result = request(PersonalSettingBody(if (show) 1 else 0))
            if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
                // launch's second block below also rereads the profile.
                getUserProfile()
            }
        }, { getUserProfile() }, {}, false)
    }
}
