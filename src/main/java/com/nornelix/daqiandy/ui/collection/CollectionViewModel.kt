/*
 * Keeps one in-memory list of collection items (localData), fills it page by page from
 * CollectionRepository, and shares it with the screen through LiveData. On refresh the whole list
 * is sent through collectionLiveData. On load-more, loadDataLiveData also carries the list's old
 * size. onRefresh and onLoadMore set page and isFirst, then call getList, which reports success or
 * failure through refreshAndMoreLiveData and end-of-data through noMoreDataMutableLiveData. Edit,
 * select-all and delete flags are worked out again from each item's selectState. openActivity
 * records the opened row so deleteItem can remove it later.
 */
package com.nornelix.daqiandy.ui.collection

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.bean.RecycleViewLoadDataBean
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.CollectionDeleteBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity

class CollectionViewModel : BaseViewModel(), EditListModel<Collection> {
    /**
     * Created on first use, so no repository exists until the first request or delete.
     */
    private val collectionRepository : CollectionRepository by lazy { CollectionRepository() }

    override var editLiveData : MutableLiveData<Boolean> = MutableLiveData(false)//是否能编辑

    override var deleteStataLiveData : MutableLiveData<Boolean> = MutableLiveData(false)//是否能删除

    override var selectStateLiveData : MutableLiveData<Boolean> = MutableLiveData(false)//是否能全选

    var collectionLiveData: MutableLiveData<MutableList<Collection>> = MutableLiveData<MutableList<Collection>>()
    /**
     * The same list instance is posted every time, so observers get the live mutable list, not a
     * snapshot.
     */
    var localData = mutableListOf<Collection>()

    override var loadDataLiveData: MutableLiveData<RecycleViewLoadDataBean<MutableList<Collection>>> = MutableLiveData<RecycleViewLoadDataBean<MutableList<Collection>>>()
    /**
     * Starts at 1. onLoadMore raises it before the request, and getList lowers it again when a
     * load-more fails or returns no rows, so the next load-more asks for the same page.
     */
    var page = 1
    var isFirst = true
    override var refreshAndMoreLiveData: MutableLiveData<HashMap<String,Boolean>> = MutableLiveData<HashMap<String, Boolean>>()
    override var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    /**
     * -1 means no row is open. openActivity sets it, and deleteItem reads it and resets it.
     */
    var openSelectPosition = -1//点开详情的位置
    var deleteItemTemp : Collection? = null
    /**
     * Passed as the last argument of launch. complete sets it to false, so only requests started
     * before the first one finishes pass true.
     */
    var isLoad = true

    override fun onRefresh() {
        isFirst = true
        page = 1
        getList()
    }

    override fun onLoadMore() {
        // Example: page 3 becomes 4; if page 4 comes back empty or fails, getList sets it back to
        // 3.
        isFirst = false
        page++
        getList()
    }

    //编辑
    override fun edit(){
        // Edit mode can't be switched on while the list is empty.
        if (localData.isEmpty()){
            return
        }
        // The non-null assertion relies on the LiveData starting with false and never being set to
        // null here.
        editLiveData.value = editLiveData.value!!.not()
    }

    //获取收藏列表
    fun getList() {
        val pageSizeBody = PageSizeBody(page)
        val stateMap = HashMap<String, Boolean>()
        // The flag is copied so that an onRefresh or onLoadMore started while this request is
        // running can't change how this response is applied.
        val isFirst = this.isFirst
        launch(
            block = {
                val result = collectionRepository.getCollectionList(pageSizeBody)
                when(result){
                    is ResState.Success -> {
                        val collectionBean = result.data
                        val rows = collectionBean?.rows
                        if (rows!=null) {
                            if (rows.isNotEmpty()){
                                // The size before appending tells the observer where the new rows
                                // start. Example: 20 rows plus 10 new ones posts a start of 20.
                                val localSize = localData.size
                                if (isFirst) {//刷新
                                    localData.clear()
                                    localData.addAll(rows)
                                    collectionLiveData.postValue(localData)
                                } else {
                                    localData.addAll(rows)
                                    loadDataLiveData.postValue(RecycleViewLoadDataBean(localSize, localData))
                                }
                            } else if (isFirst) {
                                localData.clear()
                                collectionLiveData.postValue(localData)
                            }
                        }
                        // Covers both null rows and an empty page.
                        if (collectionBean?.rows.isNullOrEmpty()){
                            if (!isFirst){
                                page--//加载更多时如果取到0条数据返回，page恢复之前数据，使下次还刷第当前页
                            }
                        }
                        if (isFirst) {
                            stateMap.put(RefreshAndMore.STATE_REFRESH.name, true)
                        }else{
                            stateMap.put(RefreshAndMore.STATE_MORE.name, true)
                        }

                        // Example: pages 3 and page 3 means no more data. If both values are
                        // missing, 0 <= 0 also counts as no more data.
                        if ((collectionBean?.pages ?: 0) <= (collectionBean?.page ?: 0)) { //已加载完所有数据
                            noMoreDataMutableLiveData.postValue(true)
                        } else {
                            noMoreDataMutableLiveData.postValue(false)
                        }
                    }

                    is ResState.Error -> {
                        // When the request fails, the page is rolled back only for load-more, and
                        // the matching refresh or more state is reported as false.
                        toastStr.postValue(result.exception.msg)
                        if (!isFirst){
                            page--
                            stateMap.put(RefreshAndMore.STATE_MORE.name, false)
                        }else{
                            stateMap.put(RefreshAndMore.STATE_REFRESH.name, false)
                        }
                    }
                }

            },
            error = {
                if (!isFirst) {
                    // Same rollback when launch reports a failure through its error callback.
                    page--
                    stateMap.put(RefreshAndMore.STATE_MORE.name, false)
                } else {
                    stateMap.put(RefreshAndMore.STATE_REFRESH.name, false)
                }
            },
            complete = {
                refreshAndMoreLiveData.postValue(stateMap)
                isLoad = false
            }, isLoad
        )
    }

    /**
     * If every item is selected, all are cleared; otherwise all are selected. An empty list counts
     * as all selected and posts false.
     */
    override fun selectItem(){
        var isAll = true
        localData.forEach {
            if (!it.selectState){
                isAll = false
            }
        }
        if (isAll){
            localData.forEach {
                it.selectState = !it.selectState
            }
            selectStateLiveData.value = false

        }else{
            localData.forEach {
                it.selectState = true
            }
            selectStateLiveData.value = true
        }
        // Uses setValue, so this must run on the main thread.
        collectionLiveData.value = localData
    }

    /**
     * Assumes the list hasn't changed since openActivity recorded the index; otherwise a different
     * row is removed.
     */
    fun deleteItem(){
        LogUtils.d("deleteItem====$openSelectPosition")
        if (openSelectPosition>=0){
            localData.removeAt(openSelectPosition)
            collectionLiveData.value = localData
            openSelectPosition = -1
        }
    }

    fun addItem(){
        if (deleteItemTemp!=null){
            // The restored item is added at the end, not at the index it was removed from.
            localData.add(deleteItemTemp!!)
            collectionLiveData.value = localData
            deleteItemTemp = null
        }
    }


    override fun cancelEdit(){
        localData.forEach {
            it.selectState = false
        }
        collectionLiveData.value = localData
    }

    override fun changeState(){
        collectionLiveData.value = localData

        var isAll = true
        localData.forEach {
            if (!it.selectState){
                isAll = false
            }
        }
        // With an empty list this is true, because no item is unselected.
        selectStateLiveData.value = isAll
    }

    /**
     * Delete is allowed as soon as at least one item is selected.
     */
    override fun deleteState(){
        var isOk = false
        localData.forEach {
            if (it.selectState){
                isOk = true
            }
        }
        deleteStataLiveData.value = isOk
    }


    fun deleteCollection(){
        val ids = mutableListOf<Long>()

        localData.forEach {
            if (it.selectState){
                // Throws if a selected item has a null id.
                ids.add(it.id!!)
            }
        }
        val body = CollectionDeleteBody(ids)

        launch(
            block = {
                val result = collectionRepository.deleteCollectionList(body)

                when(result){
                    is ResState.Success -> {
                        deleteStataLiveData.postValue(false)
                        selectStateLiveData.postValue(false)
                        // Collects matching indices in ascending order, because the outer loop
                        // walks the list from 0 upward.
                        val indexs = mutableListOf<Int>()
                        for (i in 0 until localData.size){
                            ids.forEach {
                                val id = it.toLong()
                                LogUtils.d("localData.size===${localData.size} i===$i")
                                if (id == localData[i].id){
                                    indexs.add(i)
                                }
                            }
                        }
                        // Removes from the highest index down so earlier removals don't shift
                        // later ones. Example: indices [1, 4] removes 4, then 1.
                        for (i in indexs.size-1 downTo 0){
                            localData.removeAt(indexs[i])
                        }
                        collectionLiveData.postValue(localData)
                        // Leaves edit mode once nothing is left to edit.
                        if (localData.size == 0){
                            editLiveData.postValue(false)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(result.exception.msg)
                    }
                    else -> {

                    }
                }
            }, error = {

            }, complete = {

            }
        )
    }

    fun openActivity (context: CollectionActivity,position: Int){
        val collectionItem = localData[position]
        openSelectPosition = position
        // targetType 1 opens the video screen and 2 the character screen. Any other value opens
        // nothing, but the position is still recorded.
        when(collectionItem.targetType){
            1 ->{
                //视频
                VideoFeatureActivity.open(context,collectionItem.targetId)
            }
            2 ->{
                //人物
                CharacterTopicActivity.open(context,collectionItem.targetId)
            }
        }
    }

}
