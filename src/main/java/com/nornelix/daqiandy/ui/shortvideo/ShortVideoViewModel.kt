/*
 * Runs a short-video feed: it fetches recommended videos into localData, reports exposure,
 * play-finish and share events, and handles profile, film, like, dislike and follow actions. Most
 * server calls go through launch, with one request for logged-in users (typed bodies) and another
 * for guests (maps with device id and package name). refresh and loadMore set isFirst and page
 * before fetching. A fetch then replaces or extends localData, posts the list, and posts a
 * refresh/more result map. exposed and playFinish share mCurrentVid, isExposed and finishPlay, so
 * each report is sent once per video until the current vid changes.
 */
package com.nornelix.daqiandy.ui.shortvideo

import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SingleLiveEvent
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.VideoDataBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.enum_.RefreshAndMore
import com.nornelix.daqiandy.requestBody.PersonalAttentionBody
import com.nornelix.daqiandy.requestBody.ShortVideoBody
import com.nornelix.daqiandy.requestBody.ShortVideoLoginBody
import com.nornelix.daqiandy.requestBody.ShortVideoShareBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.nornelix.daqiandy.ui.personal.PersonalHomePageRepository
import user.UserManager

class ShortVideoViewModel : BaseViewModel() {

    var mSparseArray: SparseArray<String> = SparseArray()

    private val shortVideoRepository: ShortVideoRepository by lazy { ShortVideoRepository() }
    private val personalHomePageResp: PersonalHomePageRepository by lazy {
        PersonalHomePageRepository()
    }
    /**
     * The whole feed so far: a first-page fetch clears and refills it, and a more-load appends to
     * it.
     */
    var localData: MutableList<VideoDataBean> = mutableListOf()

    /**
     * loadMore raises this and refresh resets it to 1. A failed or empty more-load lowers it
     * again.
     */
    var page = 1
    var isFirst: Boolean = true
    /**
     * Each fetch posts a fresh map with one entry, keyed by a RefreshAndMore name: true for a
     * successful response, false for an error.
     */
    var refreshAndMoreLiveData = MutableLiveData<HashMap<String, Boolean>>()
    var noMoreDataMutableLiveData = MutableLiveData<Boolean>()
    var updateUrlLiveData = MutableLiveData<VideoDataBean>()


    var localDataLiveData: SingleLiveEvent<MutableList<VideoDataBean>> = SingleLiveEvent()

    var localMoreDataLiveData: SingleLiveEvent<MutableList<VideoDataBean>> = SingleLiveEvent()

    /**
     * 点赞
     */
    var likeLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()


    /**
     * 点踩
     */
    var dislikeLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()


    /**
     * 关注
     */
    var attentionLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent()


    /**
     * 曝光
     */
    var isExposed = false

    /**
     * 播放完成
     */
    var finishPlay = false

    /**
     * 当前视频id
     */
    var mCurrentVid = -1L

    /**
     * 播放进度
     */
    var mProgress = 0

    private fun getShortVideo(context: Context) {
        val map = hashMapOf<String, String>()
        map["deviceId"] = DeviceInfoUtils.getIMEI(context)
        map["packageName"] = AppUtils.getPackageName(context).toString()
        LogUtils.log("loadMore====3")
        // Copies the flag when the call starts, so a refresh or loadMore that changes isFirst
        // before the response arrives does not change how this response is handled.
        val isFirst = this.isFirst
        val hashMap = HashMap<String, Boolean>()
        launch({
            val result = shortVideoRepository.shortVideoRecommend(map)
            if (result is ResState.Success) {
                val list = result.data
                if (list != null && list.isNotEmpty()) {
                    val mutableList = list as MutableList<VideoDataBean>
                    if (isFirst) {
                        localData.clear()
                        localData.addAll(mutableList)
                        // A refresh posts the whole list, while a more-load posts only the new
                        // page, leaving observers to append it.
                        localDataLiveData.postValue(localData)
                    } else {
                        localData.addAll(mutableList)
                        localMoreDataLiveData.postValue(mutableList)
                    }
                }
                // An empty more-load lowers page again, yet the map below still records true for
                // STATE_MORE.
                if (list.isNullOrEmpty() && !isFirst) {
                    page--
                }
                if (isFirst) {
                    hashMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    hashMap[RefreshAndMore.STATE_MORE.name] = true
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
                if (!isFirst) {
                    page--
                    hashMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    hashMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
            }
        }, {
            // The second callback to launch repeats the Error branch: it lowers page and records
            // false for the current mode.
            if (!isFirst) {
                page--
                hashMap[RefreshAndMore.STATE_MORE.name] = false
            } else {
                hashMap[RefreshAndMore.STATE_REFRESH.name] = false
            }
        }, {
            // The third callback posts the map built by whichever branch ran. If the response was
            // neither Success nor Error, the map is empty.
            refreshAndMoreLiveData.postValue(hashMap)
        }, loading = false)
    }

    /**
     * Chooses the logged-in or guest request with isLogin() and leaves isFirst and page alone, so
     * the call reuses the mode set by the last refresh or loadMore.
     */
    fun getShortVideoData(context: Context) {
        if (isLogin()) {
            getShortVideoLogin()
        } else {
            getShortVideo(context)
        }
    }

    /**
     * Same flow as getShortVideo, but the request is a ShortVideoBody holding only the package
     * name, with no device id.
     */
    fun getShortVideoLogin() {
        val hashMap = HashMap<String, Boolean>()
        LogUtils.log("loadMore====4")
        val isFirst = this.isFirst
        launch({
            val map = ShortVideoBody(AppUtils.getPackageName(DqApplication.instance))
            val result = shortVideoRepository.shortVideoRecommendLogin(map)
            if (result is ResState.Success) {
                val list = result.data
                if (list != null && list.isNotEmpty()) {
                    val mutableList = list as MutableList<VideoDataBean>
                    if (isFirst) {
                        localData.clear()
                        localData.addAll(mutableList)
                        localDataLiveData.postValue(localData)
                    } else {
                        localData.addAll(mutableList)
                        localMoreDataLiveData.postValue(mutableList)
                    }

                }
                if (list.isNullOrEmpty() && !isFirst) {
                    page--
                }
                if (isFirst) {
                    hashMap[RefreshAndMore.STATE_REFRESH.name] = true
                } else {
                    hashMap[RefreshAndMore.STATE_MORE.name] = true
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
                if (!isFirst) {
                    page--
                    hashMap[RefreshAndMore.STATE_MORE.name] = false
                } else {
                    hashMap[RefreshAndMore.STATE_REFRESH.name] = false
                }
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
        }, loading = false)
    }

    /**
     * The call is fire-and-forget: the repository result is dropped and both callbacks are empty.
     */
    fun saveShortVideoLoginFinishPlay(vid: Long) {
        launch({
            val map = ShortVideoLoginBody(vid, AppUtils.getPackageName(DqApplication.instance))
            shortVideoRepository.saveShortVideoLoginPlayFinish(map)
        }, {}, {}, false, false)
    }


    fun saveShortVideoFinishPlay(vid: Long, context: Context) {
        launch({
            val map = mapOf(
                "vid" to vid.toString(),
                "packageName" to AppUtils.getPackageName(context),
                "deviceId" to DeviceInfoUtils.getIMEI(context)
            )
            shortVideoRepository.saveShortVideoPlayFinish(map)
        }, {}, {}, false, false)
    }

    /**
     * The logged-in exposure report carries only the vid, while the guest variant below adds
     * device id and package name.
     */
    fun exposedByUser(vid: Long) {
        launch({
            val map = mapOf("vid" to vid.toString())
            shortVideoRepository.saveShortVideoLoginExposed(map)
        }, {}, {}, false, false)

    }

    fun exposedByDeviceId(vid: Long, context: Context) {
        launch({
            val map = mapOf(
                "vid" to vid.toString(),
                "deviceId" to DeviceInfoUtils.getIMEI(context),
                "packageName" to AppUtils.getPackageName(context).toString()
            )
            shortVideoRepository.saveShortVideoExposed(map)
        }, {}, {}, false, false)

    }

    /**
     * Nothing is sent when videoInfo or vid is null. The same holds for shareVideoLogin.
     */
    private fun shareVideo(context: Context, bean: VideoDataBean) {
        bean.videoInfo?.vid?.let { vid ->
            launch({
                val map = mapOf(
                    "vid" to vid.toString(),
                    "deviceId" to DeviceInfoUtils.getIMEI(context),
                    "packageName" to AppUtils.getPackageName(context).toString()
                )
                shortVideoRepository.saveShortVideoShareClick(map)
            }, {}, {}, loading = false)
        }

    }

    private fun shareVideoLogin(context: Context, bean: VideoDataBean) {
        bean.videoInfo?.vid?.let { vid ->
            launch({
                val map = ShortVideoShareBody(vid)
                shortVideoRepository.saveShortVideoLoginShareClick(map)
            }, {}, {}, loading = false)
        }
    }

    fun updateShortVideoUrl(
        context: FragmentActivity,
        mCurrentPosition: Int,
        mVideoListBean: MutableList<VideoDataBean>?
    ) {

        // get throws if mCurrentPosition is outside the list. A null list or a missing vid returns
        // before any request.
        val bean: VideoDataBean? = mVideoListBean?.get(mCurrentPosition)
        val vid = bean?.videoInfo?.vid ?: return
        val map = hashMapOf<String, String>()
        map["packageName"] = AppUtils.getPackageName(context)
        map["vid"] = vid.toString()
        launch({
            val result = shortVideoRepository.getShortVideoUrl(map)
            if (result is ResState.Success) {
                result.data?.let {
                    // The vid was read through videoInfo above, so it was non-null at that point.
                    bean.videoInfo!!.videoUrl = it
                    // Stores the index so that observers of updateUrlLiveData know which item's
                    // URL changed.
                    bean.position = mCurrentPosition
                    updateUrlLiveData.postValue(bean)
                }
            } else if (result is ResState.Error) {
                toastStr.postValue(result.exception.msg)
            }
        }, {}, {}, loading = false)

    }


    fun loadMore(context: Context) {
        // Marks the fetch as a more-load before the request, so the response appends to localData
        // instead of replacing it.
        isFirst = false
        page++
        if (isLogin()) {
            getShortVideoLogin()
        } else {
            getShortVideo(context)
        }
    }

    fun refresh(context: Context) {
        isFirst = true
        // A refresh restarts at page 1, and its response clears localData.
        page = 1
        if (isLogin()) {
            getShortVideoLogin()
        } else {
            getShortVideo(context)
        }
    }

    /**
     * 播放位置
     */
    fun playPosition(
        mCurrentPosition: Int,
        mVideoListBean: MutableList<VideoDataBean>?,
        activity: FragmentActivity,
    ) {
        // Returns without reporting when the list is null. The exposure check itself lives in
        // exposed.
        if (mVideoListBean == null) {
            return
        }
        val bean = mVideoListBean[mCurrentPosition]
        bean.videoInfo?.vid?.let {
            exposed(activity, it)
        }

    }

    /**
     * 播放结束
     */
    fun playFinish(
        activity: FragmentActivity, progress: Int, mCurrentPosition: Int,
        mVideoListBean: MutableList<VideoDataBean>
    ) {

        // Repeated callbacks with the same progress value are ignored. mProgress is updated before
        // the threshold check, so values below 90 still count as seen.
        if (progress == mProgress) {
            return
        }
        mProgress = progress
        // Only progress of 90 or more counts as finished. For example, 95 for vid 7 while
        // mCurrentVid is -1 resets the flags, sends the report and sets finishPlay. A later 96 for
        // vid 7 then stops at the finishPlay check.
        if (progress < 90) {
            return
        }

        val bean = mVideoListBean[mCurrentPosition]
        val vid: Long? = bean.videoInfo?.vid
        if (vid != null) {
            // Switching to a new vid clears both flags, so a video that was earlier exposed or
            // finished is reported again.
            if (mCurrentVid != vid) {
                mCurrentVid = vid
                isExposed = false
                finishPlay = false
            }
            if (mCurrentVid == vid && finishPlay) {
                return
            }
            // 登录播放结束
            if (isLogin()) {
                saveShortVideoLoginFinishPlay(vid)
            } else {
                // 未登录播放结束
                saveShortVideoFinishPlay(vid, activity)

            }
            finishPlay = true
        }
    }

    /**
     * 曝光
     */
    fun exposed(context: Context, vid: Long) {
        // Same reset as in playFinish. Exposure and finish share mCurrentVid, so exposing a new
        // video also re-arms its finish report.
        if (mCurrentVid != vid) {
            mCurrentVid = vid
            isExposed = false
            finishPlay = false
        }
        if (mCurrentVid == vid) {
            if (isExposed) {
                return
            }
        }
        if (isLogin()) {
            exposedByUser(vid)
        } else {
            exposedByDeviceId(vid, context)
        }
        // Set right after the request is started and before any result, so a failed report is not
        // retried for this vid.
        isExposed = true
    }


    fun shareClick(context: Context, bean: VideoDataBean) {
        if (isLogin()) {
            shareVideoLogin(context, bean)
        } else {
            shareVideo(context, bean)
        }
    }

    /**
     * 点赞
     */
    fun clickLike(activity: FragmentActivity?, bean: VideoDataBean) {
        // Posts the toggled state: an isLike of 1 posts false, and 0 or null posts true. No
        // request is made here. clickDisLike does the same with disLike.
        likeLiveData.postValue(bean.videoInfo?.isLike != 1)
    }

    /**
     * 点踩
     */
    fun clickDisLike(activity: FragmentActivity?, bean: VideoDataBean) {
        dislikeLiveData.postValue(bean.videoInfo?.disLike != 1)
    }

    /**
     * 关注
     */
    fun clickAttention(activity: FragmentActivity?, bean: VideoDataBean) {
        // Guests are sent to one-key login, and no follow request is made.
        if (!isLogin()) {
            activity?.let { LoginModelModel.instance.oneKeyLogin(it) }
            return
        }
        // Posts true before the request. An Error result or the failure callback posts false so
        // the UI can roll back. When uid is null, true stays posted and no request is made.
        attentionLiveData.postValue(true)
        bean.user?.uid?.let { uid ->
            val map = PersonalAttentionBody(uid.toString(), 1)
            launch({
                val result = personalHomePageResp.setPersonalAttention(map)
                if (result is ResState.Error) {
                    toastStr.postValue(result.exception.msg)
                    attentionLiveData.postValue(false)
                }
            }, {
                attentionLiveData.postValue(false)
            }, {}, loading = false)
        }
    }

    fun goPersonal(context: Context, bean: VideoDataBean) {
        if (isLogin()) {
            // Opens the profile with mode 1 only when a logged-in user's uid equals the author's
            // uid, and with 0 otherwise. A missing author uid opens nothing.
            var isSelf: Boolean = false
            val uid = UserManager.getUser()?.uid
            if (bean.user != null) {
                isSelf = uid == bean.user!!.uid
            }
            if (isSelf) {
                bean.user?.uid?.let { PersonalHomePageActivity.open(context, 1, it.toLong()) }
            } else {
                bean.user?.uid?.let { PersonalHomePageActivity.open(context, 0, it.toLong()) }
            }
        } else {
            bean.user?.uid?.let { PersonalHomePageActivity.open(context, 0, it.toLong()) }
        }

    }

    /**
     * 影片
     */
    fun film(context: Context, bean: VideoDataBean) {
        // Opens the film detail screen only when movieInfo and mid are present.
        bean.movieInfo?.mid?.let { FilmDetailActivity.open(context, it.toLong()) }
    }
}
