/*
 * Backs a film detail tab by loading recommendations, merging directors and actors into one list,
 * reading and toggling the like and library state of one movie, and deciding from ad config
 * whether native ad and share views show. Results reach the UI only through the MutableLiveData
 * fields, posted from coroutines started by BaseViewModel's launch, each with its own error and
 * completion handler. setMovieId must be called before getRecommend, the toggles,
 * selectLibStateLogin and reportFilmShare, because they read the stored movieId rather than taking
 * it as an argument. Like and library toggles post the new state first with byUser true, then post
 * the previous state back if the request fails or throws.
 */
package com.nornelix.daqiandy.ui.filmdetail.frg

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AddLibraryBean
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.LibraryStateBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.PersonalLikeBody
import com.nornelix.daqiandy.requestBody.ReportFilmDataBody
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.personal.fragment.PersonalHomeRepository
import com.nornelix.daqiandy.ui.report.ReportRepository
import com.nornelix.daqiandy.ui.report.handleShareStateFailure
import com.nornelix.daqiandy.ui.report.newPersonalHomeRepository
import com.nornelix.daqiandy.ui.report.newReportRepository
import com.nornelix.daqiandy.ui.report.onLikeDone
import com.nornelix.daqiandy.ui.report.onReportFilmShareDone
import com.nornelix.daqiandy.ui.report.onReportFilmShareFailure
import com.nornelix.daqiandy.ui.report.onReportUserDone
import com.nornelix.daqiandy.ui.report.onReportUserFailure
import com.nornelix.daqiandy.ui.report.onShareStateDone
import kotlinx.coroutines.delay
import kotlin.random.Random

class FragmentDetailNavSimilarViewModel : BaseViewModel() {

    var recommendLiveData = MutableLiveData<ArrayList<MovieResult.MovieBean>>()
    var actorsLiveData = MutableLiveData<List<MovieResult.ActorBean>>()
    /**
     * isLike holds 1 after a like and 2 after a hate. byUser is true only for values posted by a
     * tap, and false for values loaded from the server or restored after a failure.
     */
    var likeLiveData = MutableLiveData<LikeData>()
    /**
     * Starts as not added, so selectLibState treats a screen whose state has not loaded yet as an
     * add.
     */
    var libraryLiveData = MutableLiveData(LibraryData(false, false))
    var nativeViewLiveData = MutableLiveData<Boolean>()
    var shareViewStateLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false; saveShareReward stops early once this is true.
     */
    var shareGoldLivedata = MutableLiveData<Boolean>(false)

    /**
     * The repositories are built lazily by the given initializers on first access, so a screen
     * that never uses one never creates it.
     */
    private val filmDetailRepository: FilmDetailRepository by lazy(FilmDetailRepositoryFactory)

    private val filmLibraryRepository: FilmLibraryRepository by lazy(FilmLibraryRepositoryFactory)

    private val personalHomeRepository: PersonalHomeRepository by lazy(newPersonalHomeRepository)

    /**
     * Internal rather than private, so code elsewhere in the module can reach it through this view
     * model.
     */
    internal val adsRepository : AdsRepository by lazy(AdsRepositoryFactory)

    private val reportRepository: ReportRepository by lazy(newReportRepository)

    /**
     * Stays 0 until setMovieId runs; every request that reads it would then be sent for movie 0.
     */
    private var movieId: Long = 0  //电影ID

    /**
     * Filled by getShareState with ad config entry 14, or set directly through the setter.
     */
    private var shareStateBean: AdsMaxStateBean? = null

    fun setShareStateBean(value:AdsMaxStateBean?) {
        this.shareStateBean = value
    }
    fun getShareStateBean(): AdsMaxStateBean? {
        return this.shareStateBean
    }

    fun setMovieId(movieId: Long) {
        this.movieId = movieId
    }

    fun getMovieId(): Long {
        return movieId
    }

    /**
     * Members return at once, so nativeViewLiveData never posts for them. Otherwise it reads ad
     * config entry 11, from the cache when the global config was already fetched, or after
     * fetching and caching it. It posts true only when status is exactly true, so a null status
     * posts false, and a missing entry posts nothing.
     */
    fun getAdState(context: Context) {
        if (VipHelper.instance.isMember()) {
            return
        }
        launch({
            if(AdsConfig.HAS_GET_ALL_ADS_CONFIG){
                val adData = AdsConfig.getAdsConfigBean(11)
                if (adData != null) {
                    nativeViewLiveData.postValue(
                        adData.status
                                == true
                    )
                }
            }else{
                val pkgName = AppUtils.getPackageName(context)
                when (val ret = adsRepository.getAllQueryIds(pkgName)) {
                    is ResState.Success -> {
                        // Storing the config before raising the flag lets later calls here and in
                        // getShareState take the cached branch and skip the network.
                        AdsConfig.ALL_ADS_CONFIG = ret.data
                        AdsConfig.HAS_GET_ALL_ADS_CONFIG = true

                        val adData = AdsConfig.getAdsConfigBean(11)
                        if (adData != null) {
                            nativeViewLiveData.postValue(
                                adData.status
                                        == true
                            )
                        }
                    }
                    is ResState.Error -> {
                        // A failed fetch is only logged; nativeViewLiveData keeps its old value
                        // and the flag stays false, so the next call tries again.
                        LogUtils.e(ret.exception.msg.toString())
                    }
                }
            }
        }, AdStateErrorHandler, AdStateCallback, false, false)
    }

    /**
     * Guests get nothing posted and keep whatever like state was shown. A null payload is skipped,
     * and an error is shown as a toast.
     */
    fun getLikeState(movieId: Long) {
        if (!isLogin()) {
            return
        }
        val like = PersonalLikeBody(movieId)
        launch({
            when (val res = personalHomeRepository.getLikeState(like)) {
                is ResState.Success -> {
                    res.data?.let {
                        likeLiveData.postValue(LikeData(it, false))
                    }
                }

                is ResState.Error -> toastStr.postValue(res.exception.msg)
            }
        }, LikeStateErrorHandler, LikeStateCallback, false)
    }

    fun getRecommend() = launch({
        when (val result = filmDetailRepository.getRecommend(movieId)) {
            is ResState.Success -> {
                result.data?.let {
                    // An Error result leaves recommendLiveData unchanged.
                    recommendLiveData.postValue(it as ArrayList<MovieResult.MovieBean>)
                }
            }

            is ResState.Error -> {}
        }
    }, RecommendErrorHandler, RecommendCallback, false, false)

    /**
     * A guest is sent to one-key login and the add is dropped, so the user must tap again after
     * logging in. For a member, the toast, the optimistic (true, true) state and analytics event 2
     * all happen before the request. Both an Error result and a thrown failure roll back to
     * (false, false).
     */
    private fun addLibrary(activity: Context) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(activity as Activity)
            return
        }
        toastCenterStr.postValue(activity.getString(R.string.add_library_tip))
        setLibrary(true, true)
        UMEventUtil.FilmDetailActivityEvent(2)
        val packageName = AppUtils.getPackageName(activity)
        val libBody = LibraryAddBody(movieId.toString(),packageName)
        launch({
            when (val result = filmLibraryRepository.addFilmLibrary(libBody)) {
                is ResState.Success -> {}
                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    setLibrary(false, false)
                }
            }
        }, {
            setLibrary(false, false)
        }, AddLibraryCallback, false)
    }


    /**
     * Posts the server's exists flag with byUser false, so observers can tell it apart from a tap.
     * Guests are skipped without any post.
     */
    fun getFilmLibraryState(movieId: Long) {
        if (!isLogin()) {
            return
        }
        launch({
            when (val result = getFilmLibraryStateReq(movieId)) {
                is ResState.Success -> {
                    result.data?.let {
                        libraryLiveData.postValue(LibraryData(it.exists!!, false))
                    }
                }

                is ResState.Error -> toastStr.postValue(result.exception.msg)
            }
        }, FilmLibraryStateErrorHandler, FilmLibraryStateCallback, false)
    }

    /**
     * Gets the package name from the application instance, so it needs no caller context. Both
     * getFilmLibraryState and selectLibStateLogin call it.
     */
    suspend fun getFilmLibraryStateReq(movieId: Long): ResState<LibraryStateBean> {
        val packageName = AppUtils.getPackageName(DqApplication.getInstance())
        val libBody = LibraryStateBody(movieId.toString(),packageName)
        return filmLibraryRepository.getFilmLibraryState(libBody)
    }

    //取消追剧
    private fun deleteFilmLibraryState(activity: Context) {
        // Has no login check of its own; it is reached only through the two select methods after
        // they see the movie as added.
        val packageName = AppUtils.getPackageName(activity)
        val libBody = LibraryStateBody(movieId.toString(),packageName)
        // Optimistically shows the movie as removed, then restores (true, false) on an Error
        // result or a thrown failure.
        setLibrary(false, true)
        launch({
            when (val result = filmLibraryRepository.deleteFilmLibraryState(libBody)) {
                is ResState.Success -> {
                    toastCenterStr.postValue(activity.getString(R.string.home_lib_cancel))
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    setLibrary(true, false)
                }
            }
        }, {
            setLibrary(true, false)
        }, DeleteFilmLibraryStateCallback, false)
    }

    /**
     * 将导演和演员整合到一个集合
     */
    fun getActorsList(data: MovieResult.MovieBean?)  {
        // A null bean posts nothing, and null director or actor lists are skipped.
        if (data == null) {
            return
        }
        val actorsList = arrayListOf<MovieResult.ActorBean>()
        // Flags the director objects in place, so the flag also stays on the bean passed in.
        data.directors?.forEach {
            it.isDirector = true
        }
        data.directors?.let { actorsList.addAll(it) } //导演
        data.actors?.let { actorsList.addAll(it) } //演员
        // Directors come first. For example, 2 directors and 3 actors give 5 entries, and only the
        // first two are flagged.
        actorsLiveData.postValue(actorsList)
    }

    /**
     * from is the state shown before the tap and is passed on for rollback. Only to == 1 likes;
     * any other value hates. The context must be an Activity when to is 1 because of the cast.
     */
    fun likeClick(context: Context, from: Int, to: Int) {
        if (to == 1) {
            like(context as Activity, from)
        } else {
            disLike(context, from)
        }
    }

    private fun like(activity: Activity, likeState: Int) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(activity)
            return
        }
        UMEventUtil.FilmDetailActivityEvent(3)
        // Shows the like before the request and restores from if it fails.
        likeLiveData.postValue(LikeData(1, true))
        val like = PersonalLikeBody(movieId)
        launch({
            when (val result = personalHomeRepository.setFilmLike(like)) {
                is ResState.Success -> toastCenterStr.postValue(activity.getString(R.string.add_my_like))
                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                    likeLiveData.postValue(LikeData(likeState, false))
                }
            }
        }, {
            likeLiveData.postValue(LikeData(likeState, false))
        }, onLikeDone, false)
    }

    /**
     * Unlike like, this has no login check and posts state 2 at once.
     */
    private fun disLike(activity: Context, likeState: Int) {
        likeLiveData.postValue(LikeData(2, true))
        val like = PersonalLikeBody(movieId)
        launch({
            when (val result = personalHomeRepository.setFilmHate(like)) {
                is ResState.Success -> toastCenterStr.postValue(activity.getString(R.string.home_lib_cancel))

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)

                    likeLiveData.postValue(LikeData(likeState, false))
                }
            }
        }, {
            likeLiveData.postValue(LikeData(likeState, false))
        }, DisLikeCallback, false)
    }
    fun oneKeyLogin(context : FragmentActivity, callback: () -> Unit) {
        // A logged-in user gets the callback at once, with no observer registered.
        if (isLogin()){
            callback()
            return
        }
        // Random tag derived from a generator seeded with the current time truncated to Int, used
        // to match this login request to its result.
        val successTag : Int = Math.abs(Random(System.currentTimeMillis().toInt()).nextInt().toInt()) + 1
        // The observer is tied to the activity's lifecycle. It fires the callback only when the
        // posted value equals this tag, so login results from other requests on the same bus key
        // are ignored.
        LiveDataBus.getInstance().with("login_success", Int::class.java).observe(context){
            if (it != null && it == successTag){
                callback()
            }
        }
        LoginModelModel.instance.oneKeyLogin(context,successTag)
    }

    //点赞状态
    data class LikeData(val isLike: Int, val byUser: Boolean)

    //追剧状态
    data class LibraryData(val isAdded: Boolean, val byUser: Boolean)

    fun selectLibState(context: Context) {
        /**
         * Decides from the last posted state; a null value counts as not added.
         */
        val isAdd = libraryLiveData.value?.isAdded ?: false
        if (isAdd) {
            deleteFilmLibraryState(context)
        } else {
            addLibrary(context)
        }
    }

    /**
     * Asks the server for the current state instead of trusting libraryLiveData, waits 500 ms,
     * then toggles. A null payload ends the block with nothing done. An exists of false or null
     * leads to an add.
     */
    fun selectLibStateLogin(context : FragmentActivity) = launch({
        getFilmLibraryStateReq(movieId).let { result ->
            when(result){
                is ResState.Success ->{
                    val value = result.data ?: return@launch
                    delay(500)
                    value.exists.let {
                        if (it == true){
                            deleteFilmLibraryState(context)
                        }else{
                            addLibrary(context)
                        }
                    }
                }
                is ResState.Error ->{
                    toastStr.postValue(result.exception.msg)
                }
            }
        }
    }, { selectLibStateLoginError(it) }, { selectLibStateLoginDone() }, false)

    fun reportUser(type: Int, context: Context) {
        launch({
            // The whole report flow runs inside ReportDialogActivity.loadUserReport, which is
            // given this view model.
            ReportDialogActivity.loadUserReport(type, context, this@FragmentDetailNavSimilarViewModel)
        }, onReportUserFailure, onReportUserDone, false, false)
    }

    fun saveShareReward(context: Context) {
        val showGoldNum = AdsConfig.getFilmDetailGoldState()
        LogUtils.e("showGoldNum====" + showGoldNum)
        // Proceeds when the gold state is null or canReward is true or null, and stops only when
        // canReward is exactly false.
        if (showGoldNum != null && showGoldNum.canReward == false) return
        // Stops when the reward was already marked as granted.
        if (shareGoldLivedata.value == true) return
        launch({
            ShareGoldHelp.loadSaveShareGold(this@FragmentDetailNavSimilarViewModel, this@FragmentDetailNavSimilarViewModel, context)
        }, { e -> toastCenterStr.postValue(e.msg) }, { saveShareRewardAction() }, false, false)
    }

    private fun setLibrary(isAdded: Boolean, byUser: Boolean) {
        // Besides the local LiveData, broadcasts AddLibraryBean on the "home_add_lib_state" bus
        // key, so any screen observing that key can follow this movie's library state.
        libraryLiveData.postValue(LibraryData(isAdded, byUser))
        LiveDataBus.getInstance().with("home_add_lib_state", AddLibraryBean::class.java).postValue(
            AddLibraryBean(movieId, isAdded)
        )
    }


    /**
     * Works the same way as getAdState but uses entry 14 and keeps the bean in shareStateBean.
     * Unlike getAdState, it also runs for members.
     */
    fun getShareState(context: Context) = launch({
        if(AdsConfig.HAS_GET_ALL_ADS_CONFIG){
            val shareBean = AdsConfig.getAdsConfigBean(14)
            if(shareBean != null){
                shareStateBean = shareBean
                shareViewStateLiveData.postValue(
                    shareBean.status
                            == true
                )
            }
        }else{
            LogUtils.d("全局获取广告配置方法调用 --${FragmentDetailNavSimilarViewModel::class.java.simpleName} getShareState()")
            val pkgName = AppUtils.getPackageName(context)
            when (val ret = adsRepository.getAllQueryIds(pkgName)) {
                is ResState.Success -> {
                    AdsConfig.ALL_ADS_CONFIG = ret.data
                    AdsConfig.HAS_GET_ALL_ADS_CONFIG = true

                    val shareBean =
                        AdsConfig.getAdsConfigBean(14)
                    if(shareBean != null){
                        shareStateBean = shareBean
                        shareViewStateLiveData.postValue(
                            shareBean.status
                                    == true
                        )
                    }
                }
                is ResState.Error -> {
                    LogUtils.e(ret.exception.msg.toString())
                }
            }
        }
    }, handleShareStateFailure, onShareStateDone, false, false)
    /**
     * 上报电影分享行为
     */
    fun reportFilmShare() = launch({
        val p = AppUtils.getPackageName(DqApplication.getInstance())
        val channel = AppUtils.getChannel(DqApplication.getInstance())
        // The body carries the channel, report type 6, the current movieId and the package name.
        // The repository's result is not checked, so failures reach only the error handler.
        val body  = ReportFilmDataBody(channel,6,movieId,p)
        reportRepository.reportFilmData(body)
    }, onReportFilmShareFailure, onReportFilmShareDone, false, false)
}
