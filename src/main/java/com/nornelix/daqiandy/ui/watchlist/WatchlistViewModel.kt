/*
 * Drives a paged watchlist screen in one of two modes: type 0 shows film-library entries
 * (WatchLib), and any other type shows collections (WatchCollection). Pages of 12 rows are fetched
 * from WatchlistRepository, then either replace or extend a local list whose outcome is posted
 * through LiveData, together with a refresh/load-more result map and a no-more-data flag. Tapping
 * an item flips its state on screen at once, then calls the add or delete API and flips it back if
 * the call fails. Successful adds and removals are recorded as ids so that close and closeStart
 * can report the net number added; initType sets the mode and starts the first load.
 */
package com.nornelix.daqiandy.ui.watchlist

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.bean.WatchCollection
import com.nornelix.daqiandy.bean.WatchLib
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.CollectionStateBody
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.WatchLibListBody
import com.nornelix.daqiandy.ui.collection.CollectionRepository
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import kotlinx.coroutines.delay

class WatchlistViewModel : BaseViewModel() {
    private val watchlistRepository: WatchlistRepository by lazy {
        WatchlistRepository()
    }

    private val filmLibraryRepository: FilmLibraryRepository by lazy {
        FilmLibraryRepository()
    }

    private val collectionRepository: CollectionRepository by lazy {
        CollectionRepository()
    }

    /**
     * 0 selects library mode; every other value selects collection mode for loading, toggling and
     * the close events.
     */
    var type = 0

    /**
     * One-based page index. onLoadMore increments it before fetching, and a failed or empty
     * load-more decrements it again so the next attempt retries the same page, e.g. page 3 comes
     * back empty and page returns to 2.
     */
    var page = 1

    /**
     * True makes the next fetch replace the local list; false makes it append.
     */
    var isFirst = true

    //刷新更多
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()

    //是否初始化加载
    var isLoad = true

    //没有更多数据
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()

    /**
     * The same list instance is posted each time, so any list an observer holds reflects later
     * toggles and appends.
     */
    var localData = mutableListOf<WatchLib>()

    var filmLibraryLiveData = MutableLiveData<List<WatchLib>>()

    /**
     * Carries the list size before the append, which is the index of the first new row, plus the
     * whole list: 12 rows plus 12 new gives start 12 and 24 rows.
     */
    var loadDataLiveData = MutableLiveData<RecycleViewLoadDataBean<List<WatchLib>>>()

    /**
     * Posted after each library toggle; clickPosition tells which row changed.
     */
    var libChangeLiveData = MutableLiveData<List<WatchLib>>()

    /**
     * Starts false and turns true at most once, 1200 ms after the first successful add while it is
     * still false.
     */
    var showStartLiveData = MutableLiveData<Boolean>(false)

    var localCollectionData = mutableListOf<WatchCollection>()

    var collectionLiveData = MutableLiveData<List<WatchCollection>>()

    var loadCollectLiveData = MutableLiveData<RecycleViewLoadDataBean<List<WatchCollection>>>()

    var collectStateLiveData = MutableLiveData<List<WatchCollection>>()

    /**
     * Row index of the most recent toggle, read together with libChangeLiveData or
     * collectStateLiveData.
     */
    var clickPosition = 0

    /**
     * Ids whose add call succeeded, shared by both modes; being a set, repeated adds of one id
     * count once.
     */
    var addSet = HashSet<Long>()

    /**
     * Ids whose delete call succeeded; close and closeStart subtract these from addSet.
     */
    var cancelSet = HashSet<Long>()

    /**
     * Sent with every collection add and delete body.
     */
    var redirectType = "1"

    /**
     * Mode 0 loads the library list and logs library event 1; any other mode logs collection event
     * 1 and loads collections.
     */
    fun initType(type: Int) {
        this.type = type
        if (type == 0) {
            getWatchLibList()
            UMEventUtil.watchLibEvent(1)
        } else {
            UMEventUtil.watchCollectionEvent(1)
            getWatchCollectionList()
        }
    }

    /**
     * Resets to page 1 and replace mode before fetching the list for the current mode.
     */
    fun onRefresh() {
        isFirst = true
        page = 1
        if (type == 0) {
            getWatchLibList()
        } else {
            getWatchCollectionList()
        }
    }

    /**
     * Switches to append mode and advances the page, logging the new page number before fetching.
     */
    fun onLoadMore() {
        isFirst = false
        page++
        if (type == 0) {
            UMEventUtil.watchLibEvent(4, page = page)
            getWatchLibList()
        } else {
            UMEventUtil.watchCollectionEvent(4, page = page)
            getWatchCollectionList()
        }
    }

    /**
     * Fetches one page of library rows and merges it into localData according to isFirst, filling
     * a map keyed by RefreshAndMore names with true or false for the outcome; isLoad is true only
     * until the first fetch finishes.
     */
    fun getWatchLibList() {
        val hashMap = HashMap<String, Boolean>()
        launch({
            val libListBody = WatchLibListBody(
                page = page,
                size = 12
            )
            when (val appVersion = watchlistRepository.getWatchLibList(libListBody)) {
                is ResState.Success -> {
                    val data = appVersion.data
                    val rows = data?.rows
                    if (!rows.isNullOrEmpty()) {
                        // Unchecked cast; the rows are only read and copied into localData, never
                        // modified through this reference.
                        val list = rows as MutableList<WatchLib>
                        if (isFirst) {
                            localData.clear()
                            localData.addAll(list)
                            filmLibraryLiveData.postValue(localData)
                        } else {
                            // Size must be taken before addAll so observers know where the
                            // appended rows begin.
                            val size = localData.size
                            localData.addAll(list)
                            loadDataLiveData.postValue(
                                RecycleViewLoadDataBean(
                                    size,
                                    localData
                                )
                            )
                        }
                    } else {
                        // An empty page on load-more keeps the current list and rolls back the
                        // page; an empty refresh clears the list and posts it so the screen shows
                        // nothing.
                        if (!isFirst) {
                            page--
                        } else {
                            localData.clear()
                            filmLibraryLiveData.postValue(localData)
                        }
                    }
                    if (isFirst) {
                        hashMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        hashMap[RefreshAndMore.STATE_MORE.name] = true
                    }
                    // Missing data gives 0 for both values, so 0 <= 0 reports no more data; pages
                    // 5 with page 3 reports more, pages 3 with page 3 reports none.
                    val pages = data?.pages ?: 0
                    val page1 = data?.page ?: 0
                    if (pages <= page1) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }
                is ResState.Error -> {
                    // The error message is shown as a toast and the page rollback keeps paging
                    // aligned with what was actually loaded.
                    toastStr.postValue(appVersion.exception.msg)
                    if (!isFirst) {
                        page--
                        hashMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        hashMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
                else -> {}
            }
        }, {
            // Second lambda applies the same rollback and false flag as the Error branch.
            if (!isFirst) {
                page--
                hashMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                hashMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // Posts the outcome map and clears isLoad so later fetches pass false to launch.
            refreshAndMoreLiveData.postValue(hashMap)
            isLoad = false
        }, isLoad)
    }

    /**
     * Returns before any change when the id is null; otherwise marks the item as present first and
     * reverts it if the request reports an error or the failure lambda runs.
     */
    private fun addItemLibrary(context: Context, watchLib: WatchLib, position: Int) {
        val id = watchLib.id ?: return
        setItemLibrary(watchLib, true, position)

        val body = LibraryAddBody(id.toString(), AppUtils.getPackageName(context))

        launch({
            when (val appVersion = filmLibraryRepository.addFilmLibrary(body)) {
                is ResState.Success -> {
                    // Only the first successful add triggers the delayed post, since later adds
                    // see the value already true.
                    if (showStartLiveData.value == false) {
                        delay(1200)
                        showStartLiveData.postValue(true)
                    }
                    addSet.add(id)
                }
                is ResState.Error -> {
                    toastStr.postValue(appVersion.exception.msg)
                    setItemLibrary(watchLib, false, position)
                }
                else -> {}
            }
        }, {
            setItemLibrary(watchLib, false, position)
        }, {

        }, false)
    }

    /**
     * Unlike adding, the id check sits inside the launched block, so a null id returns from that
     * block without changing the item.
     */
    private fun deleteItemLibrary(context: Context, watchLib: WatchLib, position: Int) {
        launch({
            val id = watchLib.id ?: return@launch
            setItemLibrary(watchLib, false, position)
            when (val appVersion = deleteFilmLibraryState(id.toString())) {
                is ResState.Success -> {
                    cancelSet.add(id)
                }
                is ResState.Error -> {
                    toastStr.postValue(appVersion.exception.msg)
                    setItemLibrary(watchLib, true, position)
                }
                else -> {}
            }
        }, {
            setItemLibrary(watchLib, true, position)
        }, {

        }, false)
    }

    /**
     * Builds the body with the application instance's package name rather than a caller Context.
     */
    suspend fun deleteFilmLibraryState(movieId: String): ResState<String?> {
        val libraryStateBody = LibraryStateBody(
            movieId, AppUtils.getPackageName(DqApplication.instance)
        )
        return filmLibraryRepository.deleteFilmLibraryState(libraryStateBody)
    }

    /**
     * Mutates the item in place, so the posted localData already holds the new exists value.
     */
    fun setItemLibrary(watchLib: WatchLib, add: Boolean, position: Int) {
        watchLib.exists = add
        clickPosition = position
        libChangeLiveData.postValue(localData)
    }

    /**
     * State 0 marks the collection as removed and posts true on the collection_cancel bus channel;
     * state 1 marks it added and posts false; any other value only records the position.
     */
    fun setCollectionState(state: Int, position: Int, watchCollection: WatchCollection) {
        clickPosition = position
        when (state) {
            0 -> {
                watchCollection.status = 0
                collectStateLiveData.postValue(localCollectionData)

                LiveDataBus.get().with("collection_cancel", Boolean::class.java)
                    .postValue(true)
            }
            1 -> {
                watchCollection.status = 1
                collectStateLiveData.postValue(localCollectionData)
                LiveDataBus.get().with("collection_cancel", Boolean::class.java).postValue(false)
            }
        }
    }

    /**
     * Same paging, merge, rollback and no-more-data rules as getWatchLibList, but applied to
     * localCollectionData and the collection LiveData; both methods share page, isFirst and
     * isLoad.
     */
    fun getWatchCollectionList() {
        val hashMap = HashMap<String, Boolean>()
        launch({
            val libListBody = WatchLibListBody(
                page = page,
                size = 12
            )
            when (val appVersion = watchlistRepository.getWatchCollectionList(libListBody)) {
                is ResState.Success -> {
                    val data = appVersion.data
                    val rows = data?.rows
                    if (!rows.isNullOrEmpty()) {
                        val list = rows as MutableList<WatchCollection>
                        if (isFirst) {
                            localCollectionData.clear()
                            localCollectionData.addAll(list)
                            collectionLiveData.postValue(localCollectionData)
                        } else {
                            val size = localCollectionData.size
                            localCollectionData.addAll(list)
                            loadCollectLiveData.postValue(
                                RecycleViewLoadDataBean(
                                    size,
                                    localCollectionData
                                )
                            )
                        }
                    } else {
                        if (!isFirst) {
                            page--
                        } else {
                            localCollectionData.clear()
                            collectionLiveData.postValue(localCollectionData)
                        }
                    }
                    if (isFirst) {
                        hashMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        hashMap[RefreshAndMore.STATE_MORE.name] = true
                    }
                    val pages = data?.pages ?: 0
                    val page1 = data?.page ?: 0
                    if (pages <= page1) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(appVersion.exception.msg)
                    if (!isFirst) {
                        page--
                        hashMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        hashMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
                else -> {}
            }
        }, {
            if (!isFirst) {
                page--
                hashMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                hashMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            refreshAndMoreLiveData.postValue(hashMap)
            isLoad = false
        }, isLoad)
    }

    /**
     * Returns early on a null id; otherwise shows the item as collected, then undoes that if the
     * add call fails, mirroring addItemLibrary.
     */
    fun addCollection(context: Context, watchCollection: WatchCollection, position: Int) {
        val id = watchCollection.id ?: return
        setCollectionState(1, position, watchCollection)
        val body = CollectionStateBody(id, redirectType)
        launch({
            when (val appVersion = collectionRepository.addCollection(body)) {
                is ResState.Success -> {
                    if (showStartLiveData.value == false) {
                        delay(1200)
                        showStartLiveData.postValue(true)
                    }
                    addSet.add(id)
                }
                is ResState.Error -> {
                    toastStr.postValue(appVersion.exception.msg)
                    setCollectionState(0, position, watchCollection)
                }
                else -> {}
            }
        }, {
            setCollectionState(0, position, watchCollection)
        }, {

        }, false)
    }

    /**
     * Shows the item as not collected first and restores status 1 if the delete call fails; a
     * success records the id in cancelSet.
     */
    fun deleteCollection(context: Context, watchCollection: WatchCollection, position: Int) {
        val id = watchCollection.id ?: return
        setCollectionState(0, position, watchCollection)
        val body = CollectionStateBody(id, redirectType)
        launch({
            when (val appVersion = collectionRepository.deleteCollection(body)) {
                is ResState.Success -> {
                    cancelSet.add(id)
                }
                is ResState.Error -> {
                    toastStr.postValue(appVersion.exception.msg)
                    setCollectionState(1, position, watchCollection)
                }
                else -> {}
            }
        }, {
            setCollectionState(1, position, watchCollection)
        }, {

        }, false)
    }

    /**
     * The position must lie within localData; exists equal to true deletes, while false or null
     * adds.
     */
    fun addLib(context: Context, position: Int) {
        val watchLib = localData[position]
        if (watchLib.exists == true) {
            deleteItemLibrary(context, watchLib, position)
        } else {
            addItemLibrary(context, watchLib, position)
        }
    }

    /**
     * Status 0 adds; every other status, including null, deletes.
     */
    fun clickCollection(context: Context, position: Int) {
        val watchCollection = localCollectionData[position]
        if (watchCollection.status == 0) {
            addCollection(context, watchCollection, position)
        } else {
            deleteCollection(context, watchCollection, position)
        }
    }

    /**
     * Counts ids that were added and not later removed, e.g. adds {1,2,3} and removals {2} give 2;
     * library mode logs event 3 and collection mode event 2.
     */
    fun close() {
        val filter = addSet.filter {
            !cancelSet.contains(it)
        }
        if (type == 0) {
            UMEventUtil.watchLibEvent(3, filter.size)
        } else {
            UMEventUtil.watchCollectionEvent(2, filter.size)
        }
    }

    /**
     * Same net count as close, but library mode logs event 2; collection mode logs event 2 as
     * close does.
     */
    fun closeStart() {
        val filter = addSet.filter {
            !cancelSet.contains(it)
        }
        if (type == 0) {
            UMEventUtil.watchLibEvent(2, filter.size)
        } else {
            UMEventUtil.watchCollectionEvent(2, filter.size)
        }
    }

}
