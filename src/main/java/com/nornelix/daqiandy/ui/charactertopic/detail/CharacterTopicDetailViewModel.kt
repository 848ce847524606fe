/*
 * Loads one person's profile and posts it to detailLiveData; when the request fails, the error
 * message goes to toastStr instead.
 */
package com.nornelix.daqiandy.ui.charactertopic.detail

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.FilmWorkerDetailBean
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicRepository

class CharacterTopicDetailViewModel : BaseViewModel() {

    private val characterTopicRepository by lazy { CharacterTopicRepository() }

    /**
     * postValue, so the result may be set from the coroutine's thread.
     */
    var detailLiveData = MutableLiveData<FilmWorkerDetailBean>()

    fun getDetail(id: Long) {
        // The id is sent as a string, so 42 is requested as "42"; a success that carries null data
        // leaves the page unchanged.
        launch({
            when (val resData = characterTopicRepository.getWorksDetail(id.toString())) {
                is ResState.Success -> resData.data?.let { detailLiveData.postValue(it) }
                is ResState.Error -> toastStr.postValue(resData.exception.msg)
            }
        }, {}, {}, true)
    }
}
