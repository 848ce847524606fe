/*
 * Loads the tab list for the film language screen and reports it on one of two LiveData: the list
 * when it is non-empty, otherwise the empty flag.
 */
package com.nornelix.daqiandy.ui.language

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.utils.AFUtils

class FilmLanguageViewModel : BaseViewModel() {

    private val homePageRepository by lazy { HomePageRepository() }

    var tabListLiveData = MutableLiveData<List<FilmLanguageBean>>()
    var emptyLiveData = MutableLiveData<Boolean>()

    /**
     * The tabs are the film languages, or the film tags in Brazil, as on the home page strip.
     */
    fun getFilmLanguageList(context: Context) {
        launch({
            // Brazil requests also send the app channel.
            val param = hashMapOf("clientType" to "1", "packageName" to AppUtils.getPackageName(context))
            val result = if (AFUtils.isBrazil(context)) {
                param["channel"] = AppUtils.getChannel(context)
                homePageRepository.getFilmTagList(param)
            } else {
                homePageRepository.getFilmLanguageList(param)
            }
            val list = (result as? ResState.Success)?.data
            // A success with null or empty data shows the empty state without a toast; an error
            // also toasts its message.
            if (list.isNullOrEmpty()) {
                if (result is ResState.Error) toastStr.postValue(result.exception.msg)
                emptyLiveData.postValue(true)
            } else {
                tabListLiveData.postValue(list)
            }
        }, { emptyLiveData.postValue(true) }, {}, true)
    }
}
