/*
 * Backs a list of subscribed matches: it loads them from SubscribeRepository into lists, publishes
 * them through listLiveData, toggles a match's subscription, and opens a live screen when an item
 * is tapped. Positions sent by the UI index into lists, so clicks only make sense after a load has
 * filled it. A toggle changes the item at once and posts its position on subscribeState so a
 * single row can redraw. If the request fails, the same path flips the item back.
 */
package com.nornelix.daqiandy.ui.subscribe

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.SubscribeBean
import com.nornelix.daqiandy.event.SportSubscribeEvent
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.SportSubscribeBody
import com.nornelix.daqiandy.ui.sportlive.SportLiveActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class SubscribeViewModel : BaseViewModel() {

    val subscribeRepository by lazy {
        SubscribeRepository()
    }

    //刷新布局标志位
    var refreshLiveData = MutableLiveData<Boolean>()

    var lists = mutableListOf<SubscribeBean>()
    var listLiveData = MutableLiveData<List<SubscribeBean>>()


    var subscribeState=MutableLiveData<Int>()//订阅

    /**
     * 按钮事件 以及对应事件刷新
     */
    fun itemChildClick(position: Int) {
        // The requested state is the inverse of subscribedState, so a subscribed item sends status
        // 0 (unsubscribe) and an unsubscribed one sends 1.
        val bean = lists[position]
        val subscribed = !bean.subscribedState
        val matchId = bean.matchId
        // An item without a matchId is left unchanged and sends no request.
        if (matchId != null) {
            saveSportSubscribe(matchId.toLong(), if (subscribed) 1 else 0, position)
        }
    }

    /**
     * Item页面跳转
     */
    fun itemClick(context: Context, position: Int) {
        // Out-of-range positions are ignored; for example, with 3 items, position 3 returns here.
        if (lists.size<=position)return
        val bean = lists[position]
        // Only status 1 opens the live screen, and only when matchId and matchType are both
        // present; statuses 0 and 2 do nothing here.
        when(bean.status){
            0->{

            }
            1->{
                if (bean.matchId != null && bean.matchType != null) {
                    SportLiveActivity.open(context, bean.matchId!!, bean.matchType!!)
                }
            }
            2->{

            }
        }
        // The event is recorded for every in-range click, whatever the status.
        UMEventUtil.SportsFragmentEvent(1)
    }


    /**
     * 保存subscribe 状态
     */
    fun saveSportSubscribe(matchId: Long, status: Int, position: Int) {
        // This is an optimistic update: the flag changes before the request, and both failure
        // paths below undo it.
        lists[position].subscribed = status != 0;
        subscribeState.postValue(position)
        val body = SportSubscribeBody(id = matchId, status = status)
        launch(
            block = {
                when (val responseData = subscribeRepository.saveSportSubscribe(sportSubscribeBody = body)) {
                    is ResState.Success -> {
                        // On success, other observers of "sport_subscribe" receive the matchId and
                        // its new status.
                        LiveEventBus.get<SportSubscribeEvent>("sport_subscribe").post(SportSubscribeEvent(matchId, status))
                    }

                    is ResState.Error -> {
                        toastStr.postValue(responseData.exception.msg)
                        // The rollback flips the stored flag and treats null as false, so a true
                        // flag becomes false and a null one becomes true.
                        lists[position].subscribed = !(lists[position].subscribed ?: false)
                        subscribeState.postValue(position)
                    }
                }
            }, error = {
                toastStr.postValue(it.msg)
                lists[position].subscribed = !(lists[position].subscribed ?: false)
                subscribeState.postValue(position)
            }, {}
        )
    }

    /**
     * 订阅列表
     */
    fun getSportSubscribeList() {
        launch(
            block = {
                when (val responseData = subscribeRepository.getSportSubscribeList()) {
                    is ResState.Success -> {
                        val data = responseData.data
                        // With successful but null data, the list ends up empty and an empty list
                        // is posted.
                        lists.clear()
                        if (data != null) {
                            // lists now refers to the returned list itself, and listLiveData
                            // receives that same instance.
                            lists = data as MutableList<SubscribeBean>
                        }
                        listLiveData.postValue(lists)
                    }

                    is ResState.Error -> {
                        toastStr.postValue(responseData.exception.msg)
                    }
                }
            }, error = {
                toastStr.postValue(it.msg)
            }, {
                refreshLiveData.postValue(true)
            }
        )
    }


    /**
     * A refresh reloads the whole list and replaces the current one.
     */
    fun onRefresh(){
        getSportSubscribeList()
    }

}
