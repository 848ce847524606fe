/*
 * Loads the film items for one language or tag and exposes them to the screen through LiveData.
 * initData must run first, because the request uses the lateinit lifecycle owner and the stored
 * id. getFilmLanguageItem(context) calls getHomeLanguageOrTagList, which picks one of two request
 * builders by region. It posts non-empty rows to languageItemLiveData, posts messages to
 * toastCenterStr, and hands a complete callback that posts true to refreshLiveData.
 */
package com.nornelix.daqiandy.ui.language.frg

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.nornelix.daqiandy.bean.FilmLanguageItemBean
import com.nornelix.daqiandy.ui.language.FilmConditionRepository
import com.nornelix.daqiandy.utils.AFUtils

class FilmLanguageItemViewModel : BaseViewModel() {

    var languageId = 0L

    /**
     * Set only by initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewLifecycleOwner: LifecycleOwner

    var languageItemLiveData = MutableLiveData<List<FilmLanguageItem>>()

    var refreshLiveData = MutableLiveData<Boolean>()

    private val filmConditionRepository by lazy {
        FilmConditionRepository()
    }

    fun getFilmLanguageItem(context: Context) {
        launch(mViewLifecycleOwner, {
            val itemList = getHomeLanguageOrTagList()
            if (itemList is ResState.Success) {
                val itemBean = itemList.data
                itemBean?.rows?.let {
                    // An empty or null rows list posts nothing, so observers keep the previous
                    // list and only the refresh signal arrives.
                    if (it.isNotEmpty()) {
                        languageItemLiveData.postValue(it)
                    }
                }
            }else if (itemList is ResState.Error){
                // An Error result is reported here, while a thrown failure goes to the second
                // lambda below; both end up in toastCenterStr.
                toastCenterStr.postValue(itemList.exception.msg)
            }
        }, {
            toastCenterStr.postValue(it.msg)
        }, complete = {
            refreshLiveData.postValue(true)
        })
    }


    //获取巴西语言数据
    suspend fun getFilmTagItemList(): ResState<FilmLanguageItemBean>{
        val map = HashMap<String, String>()
        map["clientType"] = "1"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        map["orderType"] = "1"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        map["page"] = "1"
        map["size"] = "1"
        // The same stored id is sent under the tagId key here, for example 42 becomes "42".
        map["tagId"] = languageId.toString()

        return filmConditionRepository.getFilmTagItemList(map)
    }


    suspend fun getHomeLanguageOrTagList(): ResState<FilmLanguageItemBean> {
        // The Brazil check decides the whole request: the tag endpoint there and the language
        // endpoint everywhere else.
        if (AFUtils.isBrazil(DqApplication.instance)){
            return getFilmTagItemList()
        }else{
            return getFilmLanguageItem()
        }
    }



    fun initData(viewLifecycleOwner: LifecycleOwner, id: Long) {
        languageId = id
        mViewLifecycleOwner = viewLifecycleOwner
    }

    fun onRefresh(context: Context) {
        getFilmLanguageItem(context)
    }

    suspend fun getFilmLanguageItem(): ResState<FilmLanguageItemBean> {
        val map = HashMap<String, String>()
        map["clientType"] = "1"
        // Here the id travels under the languageId key instead of tagId.
        map["languageId"] = languageId.toString()
        map["orderType"] = "1"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        map["page"] = "1"
        map["size"] = "1"


        return filmConditionRepository.getFilmLanguageItem(map)
    }

}
