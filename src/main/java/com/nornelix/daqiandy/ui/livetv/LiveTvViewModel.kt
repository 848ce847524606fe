/*
 * Loads the live TV language list through the repository and reports the outcome to observers
 * through LiveData: the list on success, or a toast message with an empty flag on failure.
 */
package com.nornelix.daqiandy.ui.livetv

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.LiveTVLanguageBean

class LiveTvViewModel : BaseViewModel() {

    val liveTvRepository by lazy { LiveTvRepository() }

    var languageLiveData = MutableLiveData<List<LiveTVLanguageBean>>()

    var emptyLiveData: MutableLiveData<Boolean> = MutableLiveData()

    //获取语言
    fun getLiveTVLanguage() {
        launch({
            val resState = liveTvRepository.getLiveTVLanguage()
            if (resState is ResState.Success) {
                // A Success with null data posts nothing, so both LiveData values stay unchanged.
                resState.data?.let {
                    languageLiveData.postValue(it as MutableList<LiveTVLanguageBean>)
                }
            } else if (resState is ResState.Error) {
                toastStr.postValue(resState.exception.msg)
                // The second lambda passed to launch posts the same pair of values, so observers
                // see one empty state for both failure paths.
                emptyLiveData.postValue(true)
            }
        }, {
            toastStr.postValue(it.msg)
            emptyLiveData.postValue(true)
        }, {
        })
    }
}
