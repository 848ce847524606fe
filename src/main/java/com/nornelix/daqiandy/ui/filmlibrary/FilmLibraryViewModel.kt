/*
 * Keeps a paged list of film library entries in memory (localData) and pushes it to observers
 * through LiveData, together with edit-mode, select-all and delete-enabled flags. onRefresh and
 * onLoadMore set isFirst and page, then getFilmLibrary fetches 15 rows and either replaces or
 * appends to localData, reporting per-mode success and whether more pages remain. The selection
 * methods change selectState on the shared items. deleteFilmLibrary sends the selected ids,
 * removes those rows locally on success and broadcasts the removed movie ids. deleteItem and
 * addItem take out and later put back the entry opened in the detail screen.
 */
package com.nornelix.daqiandy.ui.filmlibrary

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.LibraryDeleteBody
import com.nornelix.daqiandy.ui.collection.EditListModel
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity

class FilmLibraryViewModel : BaseViewModel(), EditListModel<FilmLibrary> {
    /**
     * Starts false, so the !! in edit() holds; edit() toggles it only while the list has rows.
     */
    override var editLiveData = MutableLiveData(false)
    var localData = mutableListOf<FilmLibrary>()
    var filmLibraryLiveData = MutableLiveData<List<FilmLibrary>>()
    override var deleteStataLiveData = MutableLiveData(false)
    override var selectStateLiveData = MutableLiveData(false)
    override var loadDataLiveData = MutableLiveData<RecycleViewLoadDataBean<MutableList<FilmLibrary>>>()
    var deleteLiveData = MutableLiveData<Int>()
    /**
     * -1 means no position is recorded; openActivty sets it and deleteItem consumes it.
     */
    var openSelectPosition = -1 //打开详情页时点击的位置
    var page = 1
    /**
     * Decides whether getFilmLibrary replaces or appends, and which key the result map receives.
     */
    var isFirst = true//是否获取第一页
    var deleteItemTemp: FilmLibrary? = null
    override var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    /**
     * Handed to launch on each fetch and set false in the final block once a fetch finishes.
     */
    var isLoad = true
    override var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    private val filmLibraryRepository: FilmLibraryRepository by lazy {
        FilmLibraryRepository()
    }

    //编辑
    override fun edit() {
        if (localData.isNotEmpty()) {
            editLiveData.value = !editLiveData.value!!
        }
    }

    //编辑下属点击
    override fun changeState() {
        // Select-all becomes true only if every item is selected; an empty list yields true.
        filmLibraryLiveData.value = localData
        var isAllChoice = true
        localData.forEach {
            if (!it.selectState) {
                isAllChoice = false
            }
        }
        selectStateLiveData.value = isAllChoice
    }

    override fun cancelEdit() {
        localData?.let {
            it.forEach { item ->
                item.selectState = false
            }
        }
        filmLibraryLiveData.value = localData
        selectStateLiveData.value = false
    }

    //删除下属点击
    override fun deleteState() {
        // True as soon as at least one item is selected, which enables deletion.
        var isAllChoice = false
        localData?.forEach {
            if (it.selectState) {
                isAllChoice = true
            }
        }
        deleteStataLiveData.value = isAllChoice
    }

    override fun selectItem() {
        var isAllChoice = true
        localData.forEach {
            if (!it.selectState) {
                isAllChoice = false
            }
        }

        // When all are selected, flipping each clears them all; otherwise every item is selected.
        // With an empty list nothing changes and select-all is posted false.
        if (isAllChoice) {
            localData.forEach {
                it.selectState = !it.selectState
            }
            selectStateLiveData.value = false
        } else {
            localData.forEach {
                it.selectState = true
            }
            selectStateLiveData.value = true
        }
        filmLibraryLiveData.value = localData
    }

    fun deleteFilmLibrary() {
        val idList = mutableListOf<Long>()
        val mediaIds = mutableListOf<Long>()
        localData.forEach {
            if (it.selectState) {
                // The !! throws if a selected item has no id or movieId.
                idList.add(it.id!!)
                mediaIds.add(it.movieId!!)
            }
        }
        val libraryDeleteBody =
            LibraryDeleteBody(idList, AppUtils.getPackageName(DqApplication.getInstance()))
        launch({
            when (val response =
                filmLibraryRepository.deleteFilmLibrary(libraryDeleteBody)) {
                is ResState.Success -> {
                    deleteStataLiveData.postValue(false)
                    selectStateLiveData.postValue(false)
                    val removePoint = mutableListOf<Int>()
                    // Collects the positions of rows whose id was deleted, in ascending order
                    // because j is the outer loop.
                    for (j in 0 until localData.size) {
                        idList.forEach {
                            LogUtils.log("localData.size===" + localData.size + " i===" + j)
                            if (it == localData[j].id) {
                                removePoint.add(j)
                            }
                        }
                    }
                    // Removes from the highest position down so earlier removals do not shift
                    // later ones; for positions [1, 3], 3 goes first, then 1.
                    for (k in removePoint.size - 1 downTo 0) {
                        localData.removeAt(removePoint[k])
                    }
                    filmLibraryLiveData.postValue(localData)
                    if (localData.size == 0) {
                        editLiveData.postValue(false)
                    }
                    // Tells other observers of this channel that these movie ids left the library
                    // (addLibrary = false).
                    LiveDataBus.getInstance().with("home_delete_lib_state", AddLibraryBean::class.java)
                        .postValue(AddLibraryBean(addLibrary = false, ids = mediaIds))
                }
                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                }
            }
        }, {
        }, {
        })
    }

    fun getFilmLibrary() {
        val libraryBody = LibraryBody(page = page, pageSize = 15)
        // Key is the refresh or load-more name; the value records whether that request succeeded.
        val refreshAndMores = hashMapOf<String, Boolean>()//判断加载失败是加载还是刷新
        launch({
            when (val response = filmLibraryRepository.getFilmLibrary(libraryBody)) {
                is ResState.Success -> {
                    val filmLibraryBean = response.data
                    if (!filmLibraryBean?.rows.isNullOrEmpty()) {
                        val records = filmLibraryBean?.rows
                        records?.let {
                            if (isFirst) {
                                localData.clear()
                                localData.addAll(it)
                                filmLibraryLiveData.postValue(localData)
                            } else {
                                // Index of the first appended row; with 15 rows held and 15 new
                                // ones, refreshStart is 15.
                                val refreshStart = localData.size
                                localData.addAll(it)
                                loadDataLiveData.postValue(RecycleViewLoadDataBean(refreshStart, localData))
                            }
                        }
                    }
                    //如果没数据了，恢复原页码状态
                    if (filmLibraryBean?.rows.isNullOrEmpty() && !isFirst) {
                        page -= 1
                    }
                    // An empty first page clears any rows shown before the refresh.
                    if (filmLibraryBean?.rows.isNullOrEmpty() && isFirst) {
                        localData.clear()
                        filmLibraryLiveData.postValue(localData)
                    }
                    if (isFirst) {
                        refreshAndMores[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        refreshAndMores[RefreshAndMore.STATE_MORE.name] = true
                    }
                    // pages <= page means the last page was reached; if both are missing they
                    // default to 0 and no-more-data is posted true.
                    if ((filmLibraryBean?.pages ?: 0) <= (filmLibraryBean?.page ?: 0)) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                    if (!isFirst) {
                        page -= 1
                        refreshAndMores[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        refreshAndMores[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }
        }, {
            // Same rollback as the error branch: a failed load-more restores page and records
            // failure for its mode.
            if (!isFirst) {
                page -= 1
                refreshAndMores[RefreshAndMore.STATE_MORE.name] = false
            } else {
                refreshAndMores[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // Posted in the final block, so observers get the map filled by whichever branch ran.
            refreshAndMoreLiveData.postValue(refreshAndMores)
            isLoad = false
        },isLoad
        )
    }

    override fun onRefresh() {
        isFirst = true
        page = 1
        getFilmLibrary()
    }

    override fun onLoadMore() {
        isFirst = false
        // Incremented before fetching; getFilmLibrary decrements it again on an empty page or
        // error.
        page++
        getFilmLibrary()
    }

    fun openActivty(context: FilmLibraryActivity, position: Int) {
        openSelectPosition = position
        // position must be a valid index into localData, or this throws.
        val data = localData[position]
        FilmDetailActivity.open(context, data.movieId)
    }

    //移除打开详情的那一项
    fun deleteItem() {
        // Only acts when a position was recorded, and resets it so a repeated call does nothing.
        if (openSelectPosition >= 0) {
            deleteItemTemp = localData[openSelectPosition]
            localData.removeAt(openSelectPosition)
            filmLibraryLiveData.value = localData
            openSelectPosition = -1
        }
    }

    fun addItem() {
        deleteItemTemp?.let {
            // The entry is appended at the end, not restored to its former position.
            localData.add(it)
            filmLibraryLiveData.value = localData
            deleteItemTemp = null
        }
    }

}
