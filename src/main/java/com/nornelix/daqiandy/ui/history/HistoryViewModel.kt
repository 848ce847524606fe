/*
 * Holds the watch-history list for a screen and drives its edit, select and delete actions.
 * getHistoryList fetches a page from HistoryRepository and converts the rows with dealWithData. A
 * refresh replaces historyData with the result, while a load more appends to it, and each case is
 * posted on its own LiveData. The delete methods change historyData only after the repository
 * reports success, then post it again; errors go to toastStr. onRefresh and onLoadMore set page
 * and isFirst before the fetch, and the selection methods act on the caller's list items and
 * publish whether all are selected.
 */
package com.nornelix.daqiandy.ui.history

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.MultipleHistoryItem
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.bean.WatchHistoryListBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.DeleteHistoryBody
import com.nornelix.daqiandy.requestBody.DeleteWatchHistoryBody
import com.nornelix.daqiandy.requestBody.HistoryBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity

class HistoryViewModel : BaseViewModel() {
    val historyRepository by lazy { HistoryRepository() }
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var loadDataLiveData = MutableLiveData<RecycleViewLoadDataBean<List<MultipleHistoryItem>>>()
    /**
     * Page number sent with the next request. It starts at 1 and goes back by one when a load more
     * fails or returns no rows.
     */
    var page = 1
    /**
     * True for a refresh and false for a load more. It decides whether fetched rows replace or
     * extend historyData, and which taskMap key is written.
     */
    var isFirst = true
    /**
     * The one list that the history LiveData posts. Positions passed to the click and delete
     * methods index into it.
     */
    var historyData = mutableListOf<MultipleHistoryItem>()
    var historyLiveData = MutableLiveData<List<MultipleHistoryItem>>()
    var editLiveData = MutableLiveData(false)//是否在编辑状态
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    var selectStateLiveData = MutableLiveData(false)//是否全选
    var historyStateLiveData = MutableLiveData<List<MultipleHistoryItem>>()//刷新编辑状态
    var historyEmptyLiveData = MutableLiveData<Boolean>()//空布局


    //按影片类型转换历史记录
    private fun dealWithData(data: WatchHistoryListBean): MutableList<MultipleHistoryItem> {
        // Movie types 1 and 3 become item type 1, and type 2 becomes item type 0. Rows of any
        // other type are dropped, so the result can be shorter than rows.
        val newList = mutableListOf<MultipleHistoryItem>()
        data.rows?.forEach {
            if (it.movieType == 1 || it.movieType == 3) {
                newList.add(MultipleHistoryItem(1, it))
            } else if (it.movieType == 2) {
                newList.add(MultipleHistoryItem(0, it))
            }
        }
        return newList
    }

    //删除历史记录
    fun deleteHistory(mid: Long, position: Int) {
        launch({
            val deleteHistoryBody = DeleteHistoryBody(mid = mid)
            val state = historyRepository.deleteHistory(deleteHistoryBody)
            when (state) {
                is ResState.Success -> {
                    // position must still point at the same item here. The same list object is
                    // posted again after the removal.
                    historyData.removeAt(position)
                    historyLiveData.postValue(historyData)
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)

                }
            }
        }, {

        }, {

        })
    }

    //全部删除
    fun deleteHistoryAll() {
        launch({
            val state = historyRepository.deleteHistoryAll()
            when (state) {
                is ResState.Success -> {
                    // Clearing the list also ends edit mode, since nothing remains to edit.
                    historyData.clear()
                    historyLiveData.postValue(historyData)
                    editLiveData.postValue(false)
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, {

        }, {

        })
    }

    //勾选框监听是否全选
    fun changeState(data: List<MultipleHistoryItem>) {
        // An empty list counts as all selected, because no item fails the check.
        var selectAll = true
        data.forEach {
            if (!it.selectState) {
                selectAll = false
            }
        }
        selectStateLiveData.value = selectAll
    }

    //删除历史记录中选择的
    fun deleteSelect(activity: FragmentActivity, data: List<MultipleHistoryItem>) {
        // Ids are gathered before the request so the body holds every selected mid. Rows with a
        // null mid are left out.
        val selectMoveId = mutableListOf<Long>()
        //逆序
        for (i in data.size - 1 downTo 0) {
            //当前选中的
            if (data[i].selectState) {
                //记录当前选中的
                data[i].historyItem?.mid?.toLong()?.let { selectMoveId.add(it) }
            }
        }
        launch({
            val deleteWatchHistoryBody = DeleteWatchHistoryBody(selectMoveId)
            val state = historyRepository.deleteWatchHistory(deleteWatchHistoryBody)
            when (state) {
                is ResState.Success -> {
                    // Indices of data are applied to historyData, so data must hold the same items
                    // in the same order. Removing from the end keeps the indices not yet visited
                    // valid.
                    for (i in data.size - 1 downTo 0) {
                        //当前选中的
                        if (data[i].selectState) {
                            //删除提交成功后，删除当前元素
                            historyData.removeAt(i)
                        }
                    }
                    historyLiveData.postValue(historyData)
                    // Edit mode ends once the last item is gone.
                    if (historyData.isEmpty()) {
                        editLiveData.postValue(false)
                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                }
            }
        }, {

        }, {})
    }

    //影片选择
    fun selectFilm(data: List<MultipleHistoryItem>, position: Int) {
        // An out-of-range position is ignored. Otherwise the whole list is checked again, not just
        // the one item.
        if (data.size <= position)
            return
        changeState(data)
    }

    //选择全部
    fun selectItem(data: List<MultipleHistoryItem>) {
        var isAllSelect = true
        data.forEach {
            if (!it.selectState) {
                isAllSelect = false
            }
        }
        // If every item is already selected, each one is turned off; otherwise all are turned on.
        // Example: three items with two selected become three selected, and the flag turns true.
        if (isAllSelect) {
            data.forEach {
                it.selectState = !it.selectState
            }
            selectStateLiveData.value = false
        } else {
            data.forEach {
                it.selectState = true
            }
            selectStateLiveData.value = true
        }
        // Posts the same list so the checkbox states can be redrawn.
        historyStateLiveData.value = data
    }

    /**
     * eid and seconds are forced with !!, so an item missing either one throws here.
     */
    fun clickItem(context: Context, position: Int) {
        FilmDetailActivity.open(
            context,
            historyData[position].historyItem?.mid,
            false,
            historyData[position].historyItem?.eid!!,
            historyData[position].historyItem?.seconds!!,
            false,
            0,
            true
        )
    }

    fun clickDeleteItem(position: Int) {
        historyData[position].historyItem?.mid?.let {
            deleteHistory(it, position)
        }
    }

    //切换编辑状态
    fun edit() {
        if (historyData.isNotEmpty()) {
            // Toggling is skipped on an empty list, so edit mode cannot start with nothing shown.
            editLiveData.value = !editLiveData.value!!
        }
    }

    /**
     * Goes back to the first page and leaves edit mode before fetching.
     */
    fun onRefresh() {
        isFirst = true
        page = 1
        editLiveData.postValue(false)
        getHistoryList()
    }

    //加载更多
    fun onLoadMore() {
        isFirst = false
        // The page moves forward before the request and moves back if that page fails or comes
        // back empty.
        page += 1
        getHistoryList()
    }

    fun getHistoryList() {
        val historyBody = HistoryBody(
            page = page
        )
        val taskMap = HashMap<String, Boolean>()
        launch({
            val state = historyRepository.getUserWatchHistory(historyBody)
            when (state) {
                is ResState.Success -> {
                    val watchHistoryListBean = state.data
                    //有分页数据
                    if (watchHistoryListBean != null && watchHistoryListBean.rows
                            .orEmpty().isNotEmpty()
                    ) {
                        dealWithData(watchHistoryListBean).let { list ->
                            if (isFirst) {
                                // A refresh throws away everything held and posts the fresh page
                                // in its place.
                                historyData.clear()
                                //刷新
                                historyData.addAll(list)
                                historyLiveData.postValue(historyData)
                            } else {
                                //记录加载更多之前的数据长度
                                val positionStart = historyData.size
                                //加载更多
                                historyData.addAll(list)
                                // Carries the size before appending as the start position.
                                // Example: 20 items held plus 10 fetched posts start 20 with the
                                // 30-item list.
                                loadDataLiveData.postValue(
                                    RecycleViewLoadDataBean(
                                        positionStart, historyData
                                    )
                                )
                            }
                        }
                    }
                    // With no rows, a load more moves page back (3 to 2), so the next attempt asks
                    // for the same page. A refresh instead clears the list and posts it empty.
                    if (watchHistoryListBean?.rows.orEmpty().isEmpty()) {
                        if (!isFirst) {
                            page -= 1
                        } else {
                            historyData.clear()
                            historyLiveData.postValue(historyData)
                        }
                    }
                    if (isFirst) {
                        //返回成功的标志
                        taskMap[RefreshAndMore.STATE_REFRESH.name] = true
                    } else {
                        //返回成功的标志
                        taskMap[RefreshAndMore.STATE_MORE.name] = true
                    }

                    // There is no more data when pages is not above page. A null bean gives 0 <=
                    // 0, so it also reports no more.
                    if ((watchHistoryListBean?.pages ?: 0) <= (watchHistoryListBean?.page ?: 0)) {
                        noMoreDataMutableLiveData.postValue(true)
                    } else {
                        noMoreDataMutableLiveData.postValue(false)
                    }

                }

                is ResState.Error -> {
                    toastStr.postValue(state.exception.msg)
                    // A failed load more takes back its page step. The flag stored is false, under
                    // the key for the current mode.
                    if (!isFirst) {
                        page -= 1
                        taskMap[RefreshAndMore.STATE_MORE.name] = false
                    } else {
                        taskMap[RefreshAndMore.STATE_REFRESH.name] = false
                    }
                }
            }
        }, {
            // Repeats the same page rollback and false flag as the Error branch.
            if (!isFirst) {
                page -= 1
                taskMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                taskMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // Posts taskMap, which holds at most one key naming the mode and whether it succeeded.
            // It stays empty if no branch wrote to it.
            refreshAndMoreLiveData.postValue(taskMap)
        }, false)
    }
}
