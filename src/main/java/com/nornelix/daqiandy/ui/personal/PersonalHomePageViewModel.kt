/*
 * Holds one profile page's state: the uid, the tab last requested and the follow flag, plus
 * LiveData for info, films and follow state. Each load runs in launch, posts Success data and
 * sends Error messages to toastStr.
 */
package com.nornelix.daqiandy.ui.personal

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.PersonalInfoBean
import com.nornelix.daqiandy.requestBody.PersonalAttentionBody
import com.nornelix.daqiandy.requestBody.PersonalInfoBody

class PersonalHomePageViewModel : BaseViewModel() {

    private val personalHomePageRepository by lazy { PersonalHomePageRepository() }

    /**
     * Set by the activity from its extras before any load; 0 until then.
     */
    var uid = 0L
    /**
     * The last tab requested; film responses for any other tab are dropped.
     */
    var tab = 0
    /**
     * Local follow flag. It is first taken from the profile's attention field, then from each
     * successful toggle.
     */
    var attention = false
    var infoLiveData = MutableLiveData<PersonalInfoBean>()
    var filmsLiveData = MutableLiveData<List<FilmLibrary>>()
    var attentionLiveData = MutableLiveData<Boolean>()

    fun getPersonalInfo() {
        launch({
            val result = if (isLogin()) {
                personalHomePageRepository.queryPersonalInfo(PersonalInfoBody(uid))
            } else {
                personalHomePageRepository.queryNotLoginPersonalInfo(uid)
            }
            when (result) {
                is ResState.Success -> result.data?.let {
                    infoLiveData.postValue(it)
                    // When the profile has no attention value, the follow state keeps its current
                    // value.
                    it.attention?.let { followed ->
                        attention = followed
                        attentionLiveData.postValue(followed)
                    }
                }
                is ResState.Error -> toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, false)
    }

    /**
     * Tab 0 is the watch history, 1 the library, 2 the liked films; lists the owner keeps private
     * come back empty.
     */
    fun getFilms(tab: Int) {
        this.tab = tab
        // Always the first page of 30; the shown code never asks for further pages.
        val map = hashMapOf("uid" to uid.toString(), "page" to "1", "size" to "30")
        launch({
            val result = when (tab) {
                0 -> personalHomePageRepository.getHistoryList(map)
                1 -> personalHomePageRepository.getLibList(map)
                else -> personalHomePageRepository.getLikeList(map)
            }
            when (result) {
                is ResState.Success -> if (this.tab == tab) filmsLiveData.postValue(result.data?.rows.orEmpty())
                is ResState.Error -> toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, false)
    }

    fun switchAttention() {
        // Sends the opposite of the current flag: 1 to follow, 0 to unfollow.
        val status = if (attention) 0 else 1
        launch({
            when (val result = personalHomePageRepository.setPersonalAttention(PersonalAttentionBody(uid.toString(), status))) {
                is ResState.Success -> {
                    attention = status == 1
                    attentionLiveData.postValue(attention)
                    // Adjusts the fan count locally instead of reloading: 10 fans become 11 on
                    // follow and 9 on unfollow.
                    infoLiveData.value?.let { infoLiveData.postValue(it.copy(fansCount = (it.fansCount ?: 0) + if (attention) 1 else -1)) }
                }
                is ResState.Error -> toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, true)
    }
}
