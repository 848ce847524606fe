/*
 * Loads a paged film list for one language or tag id and publishes it through LiveData for a
 * fragment. initData stores the id and lifecycle owner, and it must run before
 * getFilmLanguageItem. onLoadMore moves the shared page counter forward and then fetches again.
 * getHomeLanguageOrTagList sends the request to the tag endpoint or the language endpoint, and
 * both requests are built from languageId, type and page. Page 1 and later pages post to separate
 * LiveData, along with a refresh/load-more outcome map and a no-more-data flag.
 */
package com.nornelix.daqiandy.ui.language.frg

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmLanguageItem
import com.nornelix.daqiandy.bean.FilmLanguageItemBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.ui.language.FilmConditionRepository
import com.nornelix.daqiandy.utils.AFUtils

class FilmLanguageItemContainViewModel : BaseViewModel() {
    var languageId: Long = 0L
    /**
     * Lateinit: reading it in getFilmLanguageItem before initData has set it throws.
     */
    lateinit var mViewLifecycleOwner: LifecycleOwner

    /**
     * 排序类型 0对应orderType 1 其他对应orderType 2
     * **/
    var type: Int = 0

    /**
     * 通过视图模型 创建存储库
     */
    private val filmConditionRepository by lazy { FilmConditionRepository() }

    var languageItemLiveData: MutableLiveData<List<FilmLanguageItem>> = MutableLiveData()
    var loadDataLiveData: MutableLiveData<List<FilmLanguageItem>> = MutableLiveData()
    /**
     * 1-based page number. onLoadMore raises it before a request, and a failed later-page request
     * lowers it again, so a retry asks for the same page.
     */
    var page = 1

    var noMoreDataMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 下拉刷新 加载更多
     */
    var refreshAndMoreLiveData: MutableLiveData<HashMap<String, Boolean>> = MutableLiveData()

    fun initData(viewLifecycleOwner: LifecycleOwner, id: Long) {
        this.languageId = id
        this.mViewLifecycleOwner = viewLifecycleOwner
    }

    /**
     * The outcome map is filled in by the success or error branch and then posted from the
     * complete callback.
     */
    fun getFilmLanguageItem(context: Context, type: Int) {
        val refreshAndMoreHashMap = hashMapOf<String, Boolean>()
        launch(mViewLifecycleOwner, {
            val result = getHomeLanguageOrTagList()
            if (result is ResState.Success) {
                val filmListItemBean = result.data
                val data = filmListItemBean?.rows
                // When the result has no rows, no list is posted. Only the refresh/more outcome
                // and the no-more flag are updated.
                if (!data.isNullOrEmpty()) {
                    // Page 1 replaces the list through languageItemLiveData. Later pages go to
                    // loadDataLiveData so they can be appended.
                    if (page == 1) {
                        languageItemLiveData.postValue(data)
                    } else {
                        loadDataLiveData.postValue(data)
                    }
                }

                if (page == 1) {
                    refreshAndMoreHashMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    refreshAndMoreHashMap[RefreshAndMore.STATE_MORE.name] = true
                }
                val pages: Int = filmListItemBean?.pages ?: 0
                val curPage: Int = filmListItemBean?.page ?: 0
                // Example: pages=3, page=3 gives no more data. When the bean is null, both values
                // fall back to 0, and 0 <= 0 also reports no more data.
                if (pages <= curPage) {
                    noMoreDataMutableLiveData.postValue(true)
                } else {
                    noMoreDataMutableLiveData.postValue(false)
                }
            } else if (result is ResState.Error) {
                toastCenterStr.postValue(result.exception.msg)
                if (page != 1) {
                    // Example: onLoadMore took the page from 1 to 2, the request failed, and the
                    // page goes back to 1. The next load-more then asks for page 2 again.
                    page--
                    refreshAndMoreHashMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    refreshAndMoreHashMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, complete = {
            refreshAndMoreLiveData.postValue(refreshAndMoreHashMap)
        }, error = {
            toastCenterStr.postValue(it.msg)
            if (page != 1) {
                page--
                refreshAndMoreHashMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                refreshAndMoreHashMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        })
    }

    fun onLoadMore(context: FragmentActivity) {
        page++
        getFilmLanguageItem(context, type)
    }
    /***
     * 巴西使用标签列表 其他使用语言列表
     * **/
    suspend fun getHomeLanguageOrTagList(): ResState<FilmLanguageItemBean>{
        // Installs that AFUtils.isBrazil identifies as Brazil use the tag list, and all others use
        // the language list.
        return if(AFUtils.isBrazil(DqApplication.instance)){
            getFilmTagItemList()
        }else{
            getFilmLanguageItem()
        }
    }
    suspend fun getFilmTagItemList(): ResState<FilmLanguageItemBean> {
        val map: HashMap<String, String> = HashMap()
        map["clientType"] = "1"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        // Sort field type 0 sends orderType "1", and any other value sends "2".
        map["orderType"] = if (type == 0) "1" else "2"
        map["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        map["page"] = page.toString()
        // Fixed page size of 12 rows.
        map["size"] = "12"
        // languageId is sent as the tagId here.
        map["tagId"] = languageId.toString()
        return filmConditionRepository.getFilmTagItemList(map)
    }
    /**
     * 首页影片语言item
     * size为每页条数
     */
    suspend fun getFilmLanguageItem(): ResState<FilmLanguageItemBean> {
        val switchMapAutInfo = HashMap<String, String>()
        switchMapAutInfo["clientType"] = "1"
        // The same languageId is sent here as a language filter.
        switchMapAutInfo["languageId"] = languageId.toString()
        switchMapAutInfo["orderType"] = if (type == 0) "1" else "2"
        switchMapAutInfo["packageName"] = AppUtils.getPackageName(DqApplication.instance)
        switchMapAutInfo["page"] = page.toString()
        switchMapAutInfo["size"] = "12"
        return filmConditionRepository.getFilmLanguageItem(switchMapAutInfo)
    }
}
