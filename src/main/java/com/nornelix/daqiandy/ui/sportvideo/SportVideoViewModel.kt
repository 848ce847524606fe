/*
 * Loads a sport video's detail, playback URLs and comment count through the repository, posts them
 * to LiveData, and sends play and progress records back to the server. Loading the detail also
 * starts the comment-count request, and the login state picks between the logged-in and anonymous
 * detail calls. The player drives playing with its position, which needs video to be set first and
 * resends a play record until one succeeds. It resends the 70% report until one succeeds.
 * Repository errors go to toastStr, except in the two play calls, which ignore failures.
 * oneKeyLogin runs its callback at once if logged in, otherwise after a login broadcast that
 * carries its own code.
 */
package com.nornelix.daqiandy.ui.sportvideo

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.PlayInfo
import com.nornelix.daqiandy.bean.SportVideo
import com.nornelix.daqiandy.bean.SportVideoBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.requestBody.SportVideoPlayBody
import java.util.HashMap
import kotlin.math.abs
import kotlin.random.Random

class SportVideoViewModel : BaseViewModel() {
    /**
     * Holds the latest count from getSportCommentCount; commentCountLiveData only signals a
     * change, so observers read the number from here.
     */
    var commentCount = 0L

    val sportVideoRepository: SportVideoRepository by lazy {
        SportVideoRepository()
    }

    var urlLiveData = MutableLiveData<List<PlayInfo>>()

    var detailsLiveData = MutableLiveData<SportVideoBean?>()

    var commentCountLiveData = MutableLiveData<Boolean>()

    var details: SportVideoBean? = null

    /**
     * Must be assigned before playing is first called, or reading video.id throws.
     */
    lateinit var video: SportVideo

    fun getVideoDetail(id: Long, isDetail: Boolean) {
        // The count runs in its own launch, so its failure does not stop the detail request below.
        getSportCommentCount(id)
        launch(
            block = {
                val map = HashMap<String, String>()
                map["id"] = id.toString()
                map["isGetDetail"] = if (isDetail) "1" else "0"
                val result = if (!isLogin()) {
                    sportVideoRepository.getSportVideoDetail(map)
                } else {
                    sportVideoRepository.getLoginSportVideoDetail(map)
                }
                when (result) {
                    is ResState.Success -> {
                        // A success with null data posts nothing, so observers keep the previous
                        // detail.
                        result.data?.let {
                            details = it
                            detailsLiveData.postValue(details)
                        }

                    }
                    is ResState.Error -> {
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            error = {
                toastStr.postValue(it.msg)
            },
            complete = {

            }
        )
    }

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        if (isLogin()) {
            callback.invoke()
        } else {
            // Adding 1 to a non-negative abs result makes the code at least 1, and it cannot reach
            // 0 in any case; it ties the login result below to this call.
            val requestCode = abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
            // The observer follows the activity's lifecycle, and each call adds one more; only a
            // broadcast equal to this requestCode runs the callback.
            LiveDataBus.getInstance().channel("login_success", Int::class.java)
                .observe(context) {
                    if (it != null && it == requestCode) {
                        callback.invoke()
                    }
                }
            LoginModelModel.instance.oneKeyLogin(context, requestCode)
        }
    }

    var startPlay = false
    private var playRequesting = false
    var startPlayReport = false
    fun playing(position: Int, duration: Int) {
        LogUtils.log("position===$position   duration===$duration  ${position > (duration * 0.7)}")
        // The flag turns true only after the server reports success, so every call made before
        // then sends another play request, unless one is still in flight.
        if (!startPlay && !playRequesting) {
            // A null id skips the request, so startPlay stays false and later calls try again.
            video.id?.let { saveSportVideoPlay(it) }
        }
        // With a duration of 10000 the threshold is 7000, so position 7001 sends a report. Reports
        // keep going out on each call until a successful response sets startPlayReport.
        if (position > (duration * 0.7) && !startPlayReport) {
            video.id?.let { saveSportVideoReport(it) }
        }
    }

    fun getSportCommentCount(id: Long) {
        launch(
            block = {
                val map = HashMap<String, String>()
                map["commentType"] = "4"
                map["targetId"] = id.toString()
                map["targetType"] = "7"
                val result = sportVideoRepository.getSportCommentCount(map)
                when (result) {
                    is ResState.Success -> {
                        result.data?.let {
                            commentCount = it
                            // Always posts true; it marks that commentCount was updated.
                            commentCountLiveData.postValue(true)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            error = {
                toastStr.postValue(it.msg)
            },
            complete = {

            }
        )
    }

    fun getUrl(id: Long) {
        launch(
            block = {
                val map = HashMap<String, String>()
                map["id"] = id.toString()
                val result = sportVideoRepository.getSportVideoUrl(map)
                when (result) {
                    is ResState.Success -> {
                        result.data?.let {
                            urlLiveData.postValue(it)
                        }
                    }
                    is ResState.Error -> {
                        toastStr.postValue(result.exception.msg)
                    }
                }
            },
            error = {
                toastStr.postValue(it.msg)
            },
            complete = {

            }
        )
    }

    //保存播放
    fun saveSportVideoPlay(id: Long) {
        // Set before launching so playing sends no second request until complete clears it, after
        // success or failure alike.
        playRequesting = true
        launch(
            block = {
                val body = SportVideoPlayBody(id)
                val result = sportVideoRepository.saveSportVideoPlay(body)
                when (result) {
                    is ResState.Success -> {
                        // Only success sets the flag; an error leaves it false so the next playing
                        // call retries.
                        startPlay = true
                    }
                    is ResState.Error -> {
                    }
                }
            },
            error = {
            },
            complete = {
                playRequesting = false
            },
            loading = false,
            toastAble = false
        )
    }

    //播放超过70%进行上报
    fun saveSportVideoReport(id: Long) {
        launch(
            block = {
                val body = SportVideoPlayBody(id)
                val result = sportVideoRepository.saveSportVideoReport(body)
                when (result) {
                    is ResState.Success -> {
                        // Only a successful report stops further reports from playing.
                        startPlayReport = true
                    }
                    is ResState.Error -> {
                    }
                }
            },
            error = {
            },
            complete = {
            },
            loading = false,
            toastAble = false
        )
    }
}
