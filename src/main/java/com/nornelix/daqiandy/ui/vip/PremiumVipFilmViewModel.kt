/*
 * Pages through premium film items for a list with refresh and load-more. onRefresh resets page to
 * 1 and onLoadMore advances it, then getFilmPremium asks FilmConditionRepository for 12 items of
 * that page. Rows from page 1 go to refreshDataLiveData and rows from later pages go to
 * loadDataLiveData. A map keyed by RefreshAndMore names reports whether the refresh or load-more
 * succeeded.
 */
package com.nornelix.daqiandy.ui.vip

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ui.language.FilmConditionRepository
import com.kunminx.architecture.ui.callback.UnPeekLiveData

class PremiumVipFilmViewModel : BaseViewModel() {
    /**
     * Shared by all three methods; after a failed later page it is decremented, so the next
     * load-more asks for the same page again.
     */
    var page = 1
    var noMoreDataMutableLiveData = UnPeekLiveData<Boolean>()
    var refreshAndMoreLiveData = UnPeekLiveData<HashMap<String, Boolean>>()

    var refreshDataLiveData = MutableLiveData<List<FilmLanguageItem>>()
    var loadDataLiveData = MutableLiveData<List<FilmLanguageItem>>()

    fun getFilmPremium() {
        val stateMap = hashMapOf<String, Boolean>()
        launch({
            val params = hashMapOf<String, String>()
            params["clientType"] = "1"
            params["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            params["page"] = page.toString()
            params["size"] = "12"
            when (val result = filmConditionRepository.getPremiumFilmItem(params)) {
                is ResState.Success -> {
                    val filmBean = result.data
                    // An empty rows list is treated like null, so no list is posted, but the
                    // success state and no-more flag are still posted.
                    val rowsBean = filmBean?.rows?.takeIf { it.isNotEmpty() }
                    if (rowsBean != null) {
                        if (page == 1) {
                            refreshDataLiveData.postValue(rowsBean as MutableList<FilmLanguageItem>)
                        } else {
                            loadDataLiveData.postValue(rowsBean as MutableList<FilmLanguageItem>)
                        }
                    }
                    if (page == 1) {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        stateMap[RefreshAndMore.STATE_MORE.name] = true
                    }
                    // True once the reported page reaches the page count, e.g. pages 3 and page 3;
                    // a null bean gives 0 <= 0, so true.
                    noMoreDataMutableLiveData.postValue((filmBean?.pages ?: 0) <= (filmBean?.page ?: 0))
                }
                is ResState.Error -> {
                    toastCenterStr.postValue(result.exception.msg)
                    if (page != 1) {
                        page--
                        stateMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        stateMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }

        }, {
            toastCenterStr.postValue(it.msg)
            if (page != 1) {
                page--
                stateMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                stateMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // Posts the map filled by whichever branch ran, holding only the refresh key or only
            // the more key.
            refreshAndMoreLiveData.postValue(stateMap)
        })
    }

    private val filmConditionRepository: FilmConditionRepository by lazy { FilmConditionRepository() }


    fun onLoadMore() {
        page++
        getFilmPremium()
    }

    fun onRefresh() {
        page = 1
        getFilmPremium()
    }
}
