/*
 * Holds the state for a sports video detail screen: the detail record and a like flag, each
 * mirrored into LiveData for observers. getVideoDetail either reuses a preloaded videoBean or
 * fetches the record by id. The fetch uses the logged-in or the anonymous repository call,
 * depending on isLogin(). getSportVideoLikeState reads the like flag for the same id, and
 * saveSportVideoLikeState sends the opposite of the current flag. Failures from a result or from
 * the coroutine itself post their message to toastStr, so set id or videoBean before calling
 * these.
 */
package com.nornelix.daqiandy.ui.sportvideo.frg

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.bean.SportVideoBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateBody
import com.nornelix.daqiandy.requestBody.SportVideoLikeStateSaveBody
import com.nornelix.daqiandy.ui.sportvideo.SportVideoActivity
import com.nornelix.daqiandy.ui.sportvideo.SportVideoRepository
import java.util.HashMap

class SportVideoMainViewModel : BaseViewModel() {

    var videoBean: SportVideoBean? = null

    var id = 0L

    //赛事播放详情
    var details: SportVideoBean? = null

    val sportVideoRepository by lazy { SportVideoRepository() }

    //赛事播放详情
    var detailsLiveData = MutableLiveData<SportVideoBean>()

    //点赞状态返回
    var likeState: Boolean = false

    //赛事播放点赞状态返回
    var likeStateLiveData = MutableLiveData<Boolean>()

    /**
     * 获取赛事播放详情
     */
    fun getVideoDetail() {
        // A preloaded videoBean skips the network. The LiveData is set with value rather than
        // postValue, so this path must run on the main thread.
        if (videoBean != null) {
            details = videoBean
            detailsLiveData.value = videoBean
            return
        }
        launch(block = {
            val params: Map<String, String> = HashMap()
            (params as HashMap).put("id", id.toString())
            (params as HashMap).put("isGetDetail", "0")
            val baseResDTO =
                if (!isLogin()) sportVideoRepository.getSportVideoDetail(params) else sportVideoRepository.getLoginSportVideoDetail(
                    params
                )
            if (baseResDTO is ResState.Success) {
                // A success with null data leaves details and detailsLiveData unchanged.
                baseResDTO.data?.let {
                    details = it
                    detailsLiveData.postValue(it)
                }
            } else if (baseResDTO is ResState.Error) {
                toastStr.postValue(baseResDTO.exception.msg)
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {})
    }

    /**
     * item 点击
     */
    fun itemClick(context: Context, position: Int, data: MutableList<SportVideo>) {
        // Positions at or past the end of the list are ignored without opening anything.
        if (data.size <= position) return
        val sportVideo = data[position]
        SportVideoActivity.open(context, sportVideo)
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(context: FragmentActivity) {
        LoginModelModel.instance.oneKeyLogin(context)
    }

    /**
     * 获取赛事播放点赞状态
     */
    fun getSportVideoLikeState() {
        launch(block = {
            val body = SportVideoLikeStateBody(
                id
            )
            val baseResDTO =
                sportVideoRepository.getSportVideoLikeState(body)
            if (baseResDTO is ResState.Success) {
                // Only an exact true counts as liked, so null data resets likeState to false.
                likeState = baseResDTO.data == true
                likeStateLiveData.postValue(baseResDTO.data == true)
            } else if (baseResDTO is ResState.Error) {
                toastStr.postValue(baseResDTO.exception.msg)
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {})
    }

    /**
     * 保存赛事播放点赞状态
     */
    fun saveSportVideoLikeState() {
        // The analytics event is sent before the request, so it fires whether or not the save
        // succeeds.
        launch(block = {
            val isLikeStateChange: Int = if (likeState) {
                2
            } else {
                1
            }
            UMEventUtil.SportsFragmentEvent(6)
            val body = SportVideoLikeStateSaveBody(
                id,
                isLikeStateChange
            )
            val baseResDTO =
                sportVideoRepository.saveSportVideoLikeState(body)
            if (baseResDTO is ResState.Success) {
                // On an error result or exception, likeState keeps its previous value, so a retry
                // sends the same code.
                likeState = isLikeStateChange == 1
                likeStateLiveData.postValue(isLikeStateChange == 1)
            } else if (baseResDTO is ResState.Error) {
                toastStr.postValue(baseResDTO.exception.msg)
            }
        }, error = {
            toastStr.postValue(it.msg)
        }, complete = {})
    }
}
