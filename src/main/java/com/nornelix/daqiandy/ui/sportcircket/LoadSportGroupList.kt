/*
 * Loads one page of videos for a sport group and appends it to that group's list. It also posts
 * load-more updates through the view model's live data. After the last page or a failed request,
 * it decrements the shared page counter pageTemp.
 */
package com.nornelix.daqiandy.ui.sportcircket

import com.nornelix.base.ResState
import com.nornelix.daqiandy.bean.GroupItemLoadMore
import com.nornelix.daqiandy.bean.SportGroup
import com.nornelix.daqiandy.bean.SportGroupListBean
import com.nornelix.daqiandy.bean.SportVideo
import kotlin.jvm.internal.Ref

suspend fun loadSportGroupList(
    sportGroup: SportGroup,
    page: Int,
    model: SportCricketViewModel,
    position: Int,
    pageTemp: Ref.IntRef
) {
    val map = HashMap<String, String>()
    map["groupName"] = sportGroup.groupName.toString()
    map["matchType"] = "1"
    map["page"] = page.toString()
    // Each request asks for at most ten rows.
    map["size"] = "10"
    val state = model.sportsRepository.getSportGroupList(map)
    if (state is ResState.Success) {
        val data: SportGroupListBean? = state.data
        if (data != null && !data.rows.isNullOrEmpty()) {
            // Append the newly loaded page to the group's existing videos
            val list = sportGroup.videos as MutableList<SportVideo>
            list.addAll(data.rows!!)
            // The grown list is stored back into the view model's group at the same position.
            model.videos[position].videos = list
            // Every post offsets the group position by model.headView, so header rows are skipped.
            model.groupItemLiveData.postValue(GroupItemLoadMore(position + model.headView, list, 0))
        }
        // A null body counts as zero pages on page zero, so it is treated as the end. For example,
        // pages=3 and page=3 also stop loading.
        val pages = data?.pages ?: 0
        val current = data?.page ?: 0
        // Last page reached: no more data to load
        if (pages <= current) {
            // This runs even when rows were just appended on the final page.
            pageTemp.element--
            model.groupItemLiveData.postValue(GroupItemLoadMore(position + model.headView, null, 1))
        }
    } else if (state is ResState.Error) {
        // On error, the item is posted with no list and the message is shown as a toast.
        model.groupItemLiveData.postValue(GroupItemLoadMore(position + model.headView, null, 0))
        model.toastStr.postValue(state.exception.msg)
        pageTemp.element--
    }
}
