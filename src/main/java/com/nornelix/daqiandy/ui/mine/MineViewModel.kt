/*
 * Backs the account page. It turns several sources into LiveData that a screen observes: login
 * state, profile, watch history, watchlist, collections, the game banner, reward and ad flags, and
 * local download records. It also opens the matching activities on clicks. Each network call runs
 * through BaseViewModel's launch with a work block followed by handler blocks named for errors and
 * completion, and most results are delivered with postValue. Sections that come back empty fall
 * back to public lists and start a shared timer that ticks every three seconds. The download
 * section is rebuilt from stored records by getLocalFilmDownData and then patched in place by
 * downTaskCallBackUpdateView and stopView, which both skip their work while the rebuild flag
 * mReadRoomQbing is set.
 */
package com.nornelix.daqiandy.ui.mine

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.User
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.bean.Collection
import com.nornelix.daqiandy.bean.FilmLibrary
import com.nornelix.daqiandy.bean.GameBean
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.bean.ThematicCollectionBean
import com.nornelix.daqiandy.bean.WatchHistoryBean
import com.nornelix.daqiandy.bean.WatchListBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.commonrepository.GameRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.event.VipUserInfoEvent
import com.nornelix.daqiandy.requestBody.HistoryBody
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.PageSizeBody
import com.nornelix.daqiandy.requestBody.WatchLibListBody
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.charactertopic.CharacterTopicActivity
import com.nornelix.daqiandy.ui.collection.CollectionActivity
import com.nornelix.daqiandy.ui.collection.CollectionRepository
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.download.DownloadViewModel
import com.nornelix.daqiandy.ui.downloadcache.DownloadCacheActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryActivity
import com.nornelix.daqiandy.ui.filmlibrary.FilmLibraryRepository
import com.nornelix.daqiandy.ui.history.HistoryRepository
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.message.MessageActivity
import com.nornelix.daqiandy.ui.personal.PersonalHomePageActivity
import com.nornelix.daqiandy.ui.question.QuestionActivity
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterRepository
import com.nornelix.daqiandy.ui.videofeature.VideoFeatureActivity
import com.nornelix.daqiandy.ui.vip.VipRepository
import com.nornelix.daqiandy.ui.watchlist.WatchlistActivity
import com.nornelix.daqiandy.ui.watchlist.WatchlistRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import user.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps its state in public mutable fields, so the fragment both observes the LiveData and reads
 * plain fields such as historyData, gameMore and downloadData directly.
 */
class MineViewModel : BaseViewModel() {

    /**
     * Starts false and is set true by getUserWatchHistory only when the fetched history has at
     * least one row.
     */
    var historyViewLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    private val mineRepository by lazy { MineRepository() }

    private val historyRepository by lazy { HistoryRepository() }

    internal val downloadRepository by lazy { DownloadRepository() }

    /**
     * These repositories are built on first use through provider objects passed to lazy, so a
     * section that is never touched never creates its repository.
     */
    private val filmLibraryRepository by lazy(FilmLibraryRepositoryProvider)

    private val collectionRepository by lazy(CollectionRepositoryProvider)

    private val watchlistRepository by lazy(WatchlistRepositoryProvider)

    private val rewardCenterRepository by lazy(RewardCenterRepositoryProvider)

    private val gameRepository by lazy(GameRepositoryProvider)

    private val adsRepository by lazy(AdsRepositoryProvider)

    internal val homePageRepository by lazy(HomePageRepositoryProvider)

    private val vipRepository by lazy(VipRepositoryProvider)

    internal val filmDetailRepository by lazy(FilmDetailRepositoryProvider)

    companion object {
        private const val TAG = "MineViewModel"
    }

    /**
     * 登录用户信息（记录登录状态）
     */
    val userMsg = MutableLiveData<User>()

    /**
     * 观看记录
     */
    var historyLiveData: MutableLiveData<List<WatchHistoryBean>> = MutableLiveData()
    /**
     * Replaced by getUserWatchHistory with the server rows; clickHistory indexes into it by
     * position, so it must match what historyLiveData last delivered.
     */
    var historyData: MutableList<WatchHistoryBean> = mutableListOf()

    /**
     * Receives the raw profile response from getUserProfile, while userMsg carries the merged
     * stored user.
     */
    var userDetailMsgLiveData = MutableLiveData<UserDetailMsgBean>()

    /**
     * Fed with the unread message count from the profile response.
     */
    var unReadMessageLiveData = UnPeekLiveData<Int>()

    /**
     * Defaults to true until a user record or profile response says otherwise. It is set from
     * whether any VIP info is present, not from the VIP type.
     */
    var hasVipInfo = true
    /**
     * Reads the cached user only. With no current user nothing changes, and in particular login is
     * not set to false. It uses setValue, so it must run on the main thread.
     */
    fun getUserMsg(activity: FragmentActivity?) {
        UserManager.currentUser()?.let { user ->
            setLogin(true)
            hasVipInfo = user.vipInfos != null
            userMsg.value = user
        }
    }

    var watchListLiveData = MutableLiveData<List<WatchListBean>>()
    var collectionLiveData = MutableLiveData<List<ThematicCollectionBean>>()

    var collectionEmptyLiveData = MutableLiveData<List<ThematicCollectionBean>>()

    /**
     * getWatchCollectionList appends each converted batch here with addAll as well as posting it;
     * watchListEmpty is filled the same way by getWatchLibList.
     */
    var collectionEmpty: MutableList<ThematicCollectionBean> = mutableListOf()

    var watchListEmptyLiveData = MutableLiveData<List<WatchListBean>>()
    var watchListEmpty: MutableList<WatchListBean> = mutableListOf()

    var rewardGoldLiveData = MutableLiveData<Boolean>()

    /**
     * getGameList clears and refills this same list and then posts it, so gamesLiveDate observers
     * receive this very instance rather than a copy.
     */
    var games = mutableListOf<GameBean>()
    var gamesLiveDate = MutableLiveData<List<GameBean>>()

    /**
     * Set by getGame from the ad state's enable flag; getGameList is triggered from there only
     * when it is true.
     */
    var gameVisible: Boolean = false
    /**
     * Banner stored by getGame; getGameList reads its id to report a single exposure.
     */
    var gameMore: BannerBean? = null
    var gameVisibleLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted by getBugVipContent after a successful profile load.
     */
    var loginUnVipStringLiveData: UnPeekLiveData<BuyVipTipContentBean> =
        UnPeekLiveData<BuyVipTipContentBean>()

    /**
     * The first value comes from AppConfig.getDownLoadingFinishUnLook(), and the second says
     * whether any local download has state 2. Both are false when the user has no download rows.
     */
    var downloadStatusUnPeekLiveData = UnPeekLiveData<Pair<Boolean, Boolean>>()

    /**
     * Receives 0, 1, 2 and so on from the timer thread every 3000 ms while the timer started by
     * startTiming runs.
     */
    val timerData = MutableLiveData<Int>()

    /**
     * Filled by getVipIsShowConfig with the ad config bean it looks up.
     */
    var mVipIsShowConfig =
        UnPeekLiveData<AdsMaxStateBean>()


    /**
     * Holds one MultipleDownloadItem per row of the download section. The copy-on-write list can
     * be read safely while getLocalFilmDownData rebuilds it on the main thread. The items
     * themselves are mutable and are edited in place by downTaskCallBackUpdateView and stopView.
     */
    var downloadData = CopyOnWriteArrayList<MultipleDownloadItem>()
    /**
     * Returns a new list holding the same item objects, so edits made to an item through the copy
     * also show up in downloadData.
     */
    private fun copyDownloadData(): MutableList<MultipleDownloadItem> {
        val data = mutableListOf<MultipleDownloadItem>()
        data.addAll(downloadData)
        return data
    }

    var downloadLiveData = MutableLiveData<MutableList<MultipleDownloadItem>>()
    /**
     * Carries the list after in-place edits to existing rows, while downloadLiveData carries a
     * full rebuild.
     */
    var downloadDiffLiveData = MutableLiveData<List<MultipleDownloadItem>>()
    /**
     * Starts true. It is set from downloadData.isEmpty() after a rebuild and forced false whenever
     * a download callback arrives.
     */
    var emptyStatLiveData: MutableLiveData<Boolean> = MutableLiveData(true)
    /**
     * Holds the raw entity list last loaded from downloadRepository. downTaskCallBackUpdateView
     * replaces and appends entries here to keep series counts and sizes current.
     */
    var localData: MutableList<FilmEntity>? = null


    /**
     * Tracks the parent ids already turned into a row during a rebuild; it is cleared before each
     * non-empty rebuild.
     */
    var episodeSet: MutableSet<String> = mutableSetOf()
    /**
     * True while getLocalFilmDownData is loading and rebuilding. The update methods return early
     * while it is set, so they do not edit rows that are about to be replaced.
     */
    var mReadRoomQbing: AtomicBoolean = AtomicBoolean(false)

    var startDownloadingState = true

    /**
     * Not reset by stopTimer, so a restarted timer continues counting from the last value.
     */
    var timeNum = 0

    var updateHeadImg = false

    /**
     * Empties the section at once and loads the user's download rows inside launch, then builds
     * the rows on the main thread. The rebuild flag is cleared by the last block passed to launch.
     * If the activity was destroyed in the meantime, nothing is posted.
     */
    private fun getLocalFilmDownData(activity: FragmentActivity) {
        mReadRoomQbing.set(true)
        downloadData.clear()
        val user = UserManager.getUserInfo()
        launch({
            // The result is cast to a mutable list so downTaskCallBackUpdateView can later replace
            // and append entries; a null result leaves localData null.
            localData =
                downloadRepository.getAll(DqApplication.instance, user.uid) as MutableList<FilmEntity>?
            val films = localData
            withContext(Dispatchers.Main) {
                if (activity.isDestroyed) return@withContext
                // With no rows, the already-cleared downloadData is posted so the list shows as
                // empty.
                if (films.isNullOrEmpty()) {
                    emptyStatLiveData.value = true
                    downloadLiveData.value = downloadData
                    return@withContext
                }
                episodeSet.clear()
                films.forEach { entity ->
                    // one row per film of type 2, episodes are grouped by movieParentId
                    if (entity.type == 2 || episodeSet.add(entity.movieParentId.orEmpty())) {
                        // episodeSet.add returns false for a parent id already seen, so only the
                        // first episode of each series creates a row. Type 2 entries short-circuit
                        // before the set is touched, and a null parent id is keyed as an empty
                        // string.
                        val episodes = if (entity.type == 2) {
                            listOf(entity)
                        } else {
                            films.filter { it.movieParentId == entity.movieParentId }
                        }
                        // The row displays the first episode, and totalSiz is the number of
                        // episodes in the group.
                        downloadData.add(MultipleDownloadItem(1, episodes[0]).apply {
                            totalSiz = episodes.size
                            // Sums the downloaded size. State 0 counts the full total, and any
                            // other state counts downloadPosition as a percentage of total.
                            // Example: (state 0, total 800) and (state 1, position 25, total 400)
                            // give 800 + 100 = 900.
                            localTotalSiz = episodes.fold(0L) { size, film ->
                                size + if (film.state == 0) {
                                    film.total
                                } else {
                                    (film.downloadPosition / 100.0 * film.total).toLong()
                                }
                            }
                        })
                    }
                }
                emptyStatLiveData.value = downloadData.isEmpty()
                downloadLiveData.value = downloadData
            }
        }, { localFilmDownDataError(it) }, { mReadRoomQbing.set(false) }, false)
    }

    /**
     * 游戏配置
     */
    suspend fun getAdsState(type: Int = 0): ResState<AdsStateBean> {
        // type defaults to 0, and getAdsLocationId chooses the location id from it.
        val bannerLocationId = getAdsLocationId(type)
        return adsRepository.getAdsState(bannerLocationId)
    }

    /**
     * Maps type 0 to one location id and any other value to the other. getAdsState and
     * getOwnAdsInfo share this mapping, so for a given type both ask about the same location.
     */
    private fun getAdsLocationId(type: Int): Int {
        return if (type == 0) {
            1023
        } else {
            1026
        }
    }

    suspend fun getOwnAdsInfo(type: Int = 0): ResState<BannerBean> {
        val bannerLocationId = getAdsLocationId(type)
        // Builds the query for the banner lookup: client type 1 as a string, the location id for
        // this type, and the app's package name.
        return homePageRepository.getBannerByClientAndLocation(
            HashMap<String, String>().apply {
                this["clientType"] = 1.toString()
                this["locationId"] = bannerLocationId.toString()
                this["packageName"] = AppUtils.getPackageName(DqApplication.instance)
            }
        )
    }

    fun clickGameMore(context: Context) {
        // Runs the clickGameMore overload inside launch, with its own error and completion
        // handlers.
        launch({ clickGameMore(context, this) }, { onClickGameMoreError(it) }, { onClickGameMoreDone() }, false, false)
    }

    internal fun showAds(data: Long, type: Int = 1) {
        // Runs the reporting overload on the IO dispatcher in viewModelScope, so it does not block
        // the caller and is cancelled when the ViewModel is cleared. type defaults to 1, and
        // getGameList passes 2.
        viewModelScope.launch(Dispatchers.IO) {
            showAds(data, this@MineViewModel, type)
        }
    }

    fun clickGame(bean: GameBean, context: Context?) {
        launch({ clickGame(context, bean, this) }, { onClickGameError(it) }, { onClickGameDone() }, false, false)
    }

    fun getGameList() {
        launch({
            when (val response = gameRepository.getGameList()) {
                is ResState.Success -> {
                    response.data?.let { list ->
                        games.clear()
                        games.addAll(list)
                        gamesLiveDate.postValue(games)
                        gameMore?.id?.let {
                            // gameExposure makes the banner exposure fire once per ViewModel even
                            // when the list is refreshed again. The exposure only happens when
                            // gameMore has an id.
                            if (!gameExposure) {
                                showAds(it.toLong(), 2)
                                gameExposure = true
                            }
                        }
                    }
                }

                is ResState.Error -> {
                    LogUtils.d("error=" + response.exception.msg)
                }
            }
        }, { getGameListError(it) }, { getGameListDone() }, false, false)
    }
    var gameExposure: Boolean = false

    /**
     * Logged-in users only.
     */
    fun getUserCollection() {
        if (!isLogin()) return
        val body = PageSizeBody(1, 5)
        launch({
            when (val response = collectionRepository.getCollectionList(body)) {
                is ResState.Success -> {
                    response.data?.rows?.let { list ->
                        val anoList = mutableListOf<ThematicCollectionBean>()
                        list.forEach { bean ->
                            anoList.add(ThematicCollectionBean(1, bean))
                        }
                        // A trailing entry with type 0 and no data is always appended after the
                        // real rows, so 3 rows post 4 items. An empty row list still posts that
                        // single entry.
                        anoList.add(ThematicCollectionBean(0, null))
                        collectionLiveData.postValue(anoList)
                    }
                    // When the user has no collections, the public list is fetched as a fallback,
                    // and that fetch may start the shared timer.
                    if (response.data?.rows?.isEmpty() == true || response.data?.rows == null) {
                        getWatchCollectionList()
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===${response.exception}")
                    toastStr.postValue(response.exception.msg)
                }
            }
        }, { getUserCollectionError(it) }, { getUserCollectionAction() }, false)

    }


    /**
     * position must be a valid index into historyData, and the entry's eid and seconds must be
     * non-null, or this throws. The event is logged before the detail page opens.
     */
    fun clickHistory(context: Context, position: Int) {
        historyData[position].let { item ->
            UMEventUtil.MineFragmentEvent(10, position)
            val mid = item.mid
            val eid = item.eid!!
            val seconds = item.seconds!!
            FilmDetailActivity.open(
                context,
                mid, true, eid, seconds,
                false, 0, true, item.seconds ?: 0L
            )
        }
    }

    fun getUserWatchHistory() {
        if (!isLogin()) return
        val body = HistoryBody()
        launch({
            when (val response = historyRepository.getUserWatchHistory(body)) {
                is ResState.Success -> {
                    response.data?.rows?.let { rows ->
                        historyData = rows as MutableList<WatchHistoryBean>

                        if (historyData.isEmpty()) {
                            historyViewLiveData.postValue(false)
                        } else {
                            historyViewLiveData.postValue(true)
                        }

                        historyLiveData.postValue(historyData)
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===${response.exception}")
                    toastStr.postValue(response.exception.msg)
                }
            }
        }, { getUserWatchHistoryError(it) }, { getUserWatchHistoryAction() }, false)
    }

    fun getUserWatchList() {

        // Logged-in users only; the structure mirrors getUserCollection.
        if (!isLogin()) return
        launch({
            val body = LibraryBody(1, 5)
            when (val watchListRes = filmLibraryRepository.getFilmLibrary(body)) {
                is ResState.Success -> {
                    watchListRes.data?.rows?.let { list ->
                        val anoList = mutableListOf<WatchListBean>()
                        list.forEach { bean ->
                            anoList.add(WatchListBean(1, bean))
                        }
                        // Appends the same trailing placeholder as the collection section, and an
                        // empty result falls back to getWatchLibList.
                        anoList.add(WatchListBean(0, null))
                        watchListLiveData.postValue(anoList)
                    }
                    if (watchListRes.data?.rows?.isEmpty() == true
                        || watchListRes.data?.rows == null
                    ) {
                        getWatchLibList()
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===${watchListRes.exception}")
                    toastStr.postValue(watchListRes.exception.msg)
                }
            }
        }, { getUserWatchListError(it) }, { getUserWatchListAction() }, false)
    }

    var task: TimerTask? = null
    var timer: Timer? = null

    /**
     * Returns early while a timer exists, so both fallbacks can call it without doubling the
     * ticks. The first tick fires at once and then every 3000 ms on the Timer's own thread, which
     * is why postValue is used.
     */
    fun startTiming() {
        if (timer != null) return
        timer = Timer()
        // A task is created only when none exists. stopTimer nulls the task because a cancelled
        // TimerTask cannot be scheduled again.
        if (task == null) {
            task = object : TimerTask() {
                override fun run() {
                    timerData.postValue(timeNum++)
                }
            }
        }
        timer?.schedule(task, 0L, 3000L)
    }

    /**
     * Cancels and drops both the timer and the task, so the next startTiming builds fresh ones.
     */
    fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        if (task != null) {
            task!!.cancel()
            task = null
        }
    }

    /**
     * Stops ticking only when both the collection area and the watchlist area are GONE. If either
     * one is VISIBLE or INVISIBLE, the timer keeps running.
     */
    fun stopLibAndCollection(visibilityCollection: Int, visibilityWatch: Int) {
        if (visibilityCollection == View.GONE && visibilityWatch == View.GONE) {
            stopTimer()
        }
    }

    /**
     * Acts as the fallback for an empty watchlist by fetching a public list. The list is shown
     * only if it has at least 3 entries; with fewer, the method returns without posting anything
     * or starting the timer.
     */
    fun getWatchLibList() {
        val queryMap = HashMap<String, String>()
        launch({
            val body = WatchLibListBody(1, 12)
            when (val response = watchlistRepository.getWatchLibList(body)) {
                is ResState.Success -> {
                    response.data?.rows?.let { list ->
                        if (list.isEmpty() || list.size < 3) {
                            return@launch
                        }
                        val anoList = mutableListOf<WatchListBean>()
                        list.forEach { bean ->
                            anoList.add(
                                WatchListBean(
                                    1,
                                    FilmLibrary(
                                        bean.coverHorizontalImage,
                                        bean.coverVerticalImage,
                                        null,
                                        null,
                                        null,
                                        bean.score,
                                        bean.title,
                                        null,
                                        null,
                                        false
                                    )
                                )
                            )
                        }
                        watchListEmpty.addAll(anoList)
                        watchListEmptyLiveData.postValue(anoList)
                        // Starts the shared 3-second ticker, which startTiming ignores if a timer
                        // is already running.
                        startTiming()
                    }
                    if (response.data?.rows?.isEmpty() == true) {
                        return@launch
                    }

                }

                is ResState.Error -> {
                    toastStr.postValue(response.exception.msg)
                }
            }
        }, { getWatchLibListError(it) }, { getWatchLibListEmptyAction() }, false, false)
    }

    /**
     * Acts as the fallback for empty collections, with the same 3-entry minimum and timer start as
     * getWatchLibList.
     */
    fun getWatchCollectionList() {
        launch({
            val body = WatchLibListBody(1, 12)
            when (val result = watchlistRepository.getWatchCollectionList(body)) {
                is ResState.Success -> {
                    result.data?.rows?.let { list ->
                        if (list.isEmpty() || list.size < 3) {
                            return@launch
                        }
                        val anoList = mutableListOf<ThematicCollectionBean>()
                        list.forEach { bean ->
                            anoList.add(
                                ThematicCollectionBean(
                                    1,
                                    Collection(listOf(bean.coverImage ?: ""), null, null, null, null, false)
                                )
                            )
                        }
                        collectionEmpty.addAll(anoList)
                        collectionEmptyLiveData.postValue(anoList)
                        startTiming()

                    }
                }

                is ResState.Error -> {
                    toastStr.postValue(result.exception.msg)
                }
            }
        }, { getWatchCollectionListError(it) }, { getWatchCollectionListAction() }, false)
    }

    /**
     * openMessage, goPersonal, openDownload, openCollection and openQuestion share one pattern.
     * Logged-out users get the one-key login flow instead. Logged-in users log a MineFragmentEvent
     * with a per-entry code and then open the page.
     */
    fun openMessage(context: FragmentActivity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(8)
        MessageActivity.open(context)
    }

    fun goPersonal(context: Activity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(2)
        // Opens the personal page only if a current user exists, passing the constant 1 and that
        // user's uid.
        UserManager.currentUser()?.let { user ->
            PersonalHomePageActivity.open(
                context,
                1,
                user.uid
            )
        }
    }

    fun openDownload(context: FragmentActivity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(9)
        DownloadCacheActivity.open(context, DownloadCacheActivity.TYPE_INPUT_MINE)
    }

    fun openCollection(context: FragmentActivity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(4)
        CollectionActivity.open(context)
    }

    /**
     * targetType 1 opens VideoFeatureActivity and 2 opens CharacterTopicActivity. Any other value,
     * or a null bean, does nothing.
     */
    fun openCollectionItem(context: Context?, bean: ThematicCollectionBean) {
        bean.bean?.let { info ->
            when (info.targetType) {
                1 -> {
                    VideoFeatureActivity.open(context, info.targetId)
                }
                2 -> {
                    CharacterTopicActivity.open(context, info.targetId)
                }
            }
        }

    }

    fun openQuestion(context: Activity) {
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(7)
        QuestionActivity.open(context)
    }

    /**
     * 去登录提示
     */
    fun oneKeyLogin(context: FragmentActivity) {
        // A logged-in user gets the function_developing string through toastCenterStr instead of a
        // login prompt. This is set with setValue, so call it on the main thread.
        if (isLogin()) {
            toastCenterStr.value = context.getString(R.string.function_developing)
            return
        }
        LoginModelModel.instance.oneKeyLogin(context)
    }

    fun openLibrary(context: FragmentActivity) {
        if (!isLogin()) {
            // Logged-out users always reach the login flow through oneKeyLogin.
            oneKeyLogin(context)
            return
        }
        UMEventUtil.MineFragmentEvent(3)
        FilmLibraryActivity.open(context)
    }

    /**
     * Merges the server profile into the stored user, then fetches the non-VIP tip inside the same
     * coroutine. The tip request therefore runs only after a successful, non-null profile.
     */
    fun getUserProfile() {
        if (!isLogin()) return
        launch({
            when (val userInfo = mineRepository.getUserProfile()) {
                is ResState.Success -> {
                    userInfo.data?.let { response ->
                        val user = UserManager.getUserInfo()
                        // The VIP type comparison uses the stored user before it is overwritten.
                        // Two nulls count as equal, so only a real change posts
                        // VipUserInfoEvent(true) on the vip_user_pre_info channel.
                        val vipPre = user.vipInfos?.vipType
                        val vipCurr = response.vipInfo?.vipType
                        if (vipPre != vipCurr){
                            LiveEventBus.get("vip_user_pre_info", VipUserInfoEvent::class.java)
                                .post(VipUserInfoEvent(true))
                        }
                        user.userImg = response.userImg
                        // Gender and level keep their stored values when the response omits them,
                        // while status is required and a null status throws.
                        response.gender?.let {
                            user.gender = it
                        }
                        user.nickname = response.nickname.toString()
                        response.level?.let {
                            user.level = it
                        }
                        user.status = response.status!!
                        user.vipInfos = response.vipInfo
                        // The user is saved here and saved again after the contact and follower
                        // fields are copied; the second save holds the complete record.
                        UserManager.saveUser(user)
                        user.mobile = response.mobile
                        user.fansCount = response.fansCount
                        user.followedCount = response.followedCount
                        user.registerTime = response.registerTime
                        UserManager.saveUser(user)
                        userMsg.postValue(user)

                        // Tracks only whether the response carries any VIP info, independently of
                        // the type comparison above.
                        hasVipInfo = response.vipInfo != null
                        userDetailMsgLiveData.postValue(response)

                        unReadMessageLiveData.postValue(response.unreadMessageCount)
                        //获取非vip用户提示信息
                        getBugVipContent()
                    }
                }

                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===${userInfo.exception}")
                    toastStr.postValue(userInfo.exception.msg)
                }
            }
        }, { getUserProfileError(it) }, { getUserProfileAction() }, false)
    }

    /**
     * 获取非vip用户提示信息
     */
    suspend fun getBugVipContent() {
          when(val result = mineRepository.getLoginBugVipTipContent()){
              is ResState.Success -> {
                  result.data?.let {
                      loginUnVipStringLiveData.postValue(it)
                  }
              }
              is ResState.Error -> {
                  LogUtils.w("非vip用户购买信息报错")
              }
          }
    }

    fun getRewardGold() {
        if (!isLogin()) return
        // Logged-in users only; a null payload posts nothing.
        launch({
            when (val response =  rewardCenterRepository.getRewardGold()) {
                is ResState.Success -> {
                    response.data?.let {
                        rewardGoldLiveData.postValue(it)
                    }
                }

                is ResState.Error -> {
                    LogUtils.d("error=" + response.exception.msg)
                }
            }
        }, { getRewardGoldError(it) }, { getRewardGoldDone() }, false, false)
    }

    fun getVipIsShowConfig() {
        // Reads ad config 27 from the process-wide AdsConfig cache. If the cache is already
        // filled, no request is made. Otherwise it fetches all configs for this package, stores
        // them in AdsConfig and sets HAS_GET_ALL_ADS_CONFIG, so later callers anywhere in the app
        // skip the network. A missing config posts nothing.
        launch({
            if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                AdsConfig.getAdsConfigBean(27, true, true)?.let {
                    LogUtils.w("全局获取广告配置方法调用 -- mVipIsShowConfig()${it.status} ")
                    mVipIsShowConfig.postValue(it)
                }
                return@launch
            }
            LogUtils.w("全局获取广告配置方法调用 -- mVipIsShowConfig()")
            when (val result = adsRepository.getAllQueryIds(AppUtils.getPackageName(DqApplication.instance))) {
                is ResState.Success -> {
                    AdsConfig.ALL_ADS_CONFIG = result.data
                    AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
                    AdsConfig.getAdsConfigBean(27, true, true)?.let {
                        LogUtils.w("全局获取广告配置方法调用 -- mVipIsShowConfig()${it.status} ")
                        mVipIsShowConfig.postValue(it)
                    }
                }

                is ResState.Error -> {
                    LogUtils.d(result.exception.msg.toString())
                }
            }
        }, { getVipIsShowConfigError(it) }, { getVipIsShowConfigAction() }, false, false)
    }

    /**
     * Both add methods open WatchlistActivity and differ only in the argument: 1 here and 0 in
     * addMoreWatchList. A null activity does nothing.
     */
    fun addMoreCollection(activity: FragmentActivity?) {
        activity?.let {
            WatchlistActivity.open(activity, 1)
        }

    }

    fun addMoreWatchList(activity: FragmentActivity?) {
        activity?.let {
            WatchlistActivity.open(activity, 0)
        }
    }

    fun getGame() {
        // Starts the ad-state request and the banner request together and awaits both. The banner
        // is kept only when both succeed with data. getGameList runs only when the ad state is
        // enabled, and only after gameMore is set, so its exposure can use the banner id. A failed
        // ad state leaves gameVisible and gameVisibleLiveData unchanged.
        launch({
            val adsStateAsync = viewModelScope.async { getAdsStateAsync(this@MineViewModel) }
            val ownAdsInfoAsync = viewModelScope.async { this@MineViewModel.ownAdsInfoAsync() }
            val gameAdsResBean = adsStateAsync.await()
            val gameBannerBeanRes = ownAdsInfoAsync.await()
            when (gameAdsResBean) {
                is ResState.Success -> {
                    if (gameBannerBeanRes is ResState.Success) {
                        gameBannerBeanRes.data?.let { banner ->
                            gameMore = banner
                        }
                    }
                    gameAdsResBean.data?.let {
                        gameVisible = it.enable
                        gameVisibleLiveData.postValue(gameVisible)
                        if (gameVisible) {
                            getGameList()
                        }
                    }
                }
                else -> {}
            }
        }, { getGameError(it) }, { getGameDone() }, false, false)
    }

    /**
     * Logged-in users only. It uses the passed activity as the repository context, whereas the
     * rebuild uses the application instance.
     */
    fun  getDownloadData(activity: FragmentActivity){
        if (!isLogin()) return
        LogUtils.d("startDownloadingState==${DownloadViewModel.startDownloadingState}")
        val user = UserManager.getUserInfo()
        launch({
            val filmEntities = downloadRepository.getAll(activity,user.uid) as MutableList<FilmEntity>?
            if (filmEntities.isNullOrEmpty()){
                LogUtils.d("没有数据")
                downloadStatusUnPeekLiveData.postValue(Pair(false,false))
            }else{
                // State 2 counts as finished here, the same value downTaskCallBackUpdateView
                // checks when choosing a series' displayed episode.
                val hasDownLoadFinish = filmEntities.filter {it.state == 2}.isNotEmpty()
                val openDownloadPAGE =  AppConfig.getDownLoadingFinishUnLook()
                downloadStatusUnPeekLiveData.postValue(Pair(openDownloadPAGE,hasDownLoadFinish))
            }

        }, { onDownloadDataError(it) }, { onDownloadDataDone() }, false)
    }

    fun startDownload(context: FragmentActivity, filmEntity: FilmEntity) {
        // Runs the startDownload overload with the entity and the context, and
        // startDownloadFailure receives the error together with that entity.
        launch({ startDownload(filmEntity, this, context) }, { startDownloadFailure(it, filmEntity, this) }, { startDownloadEmptyAction() }, false)
    }


    /**
     * Applies one entity's download progress to the existing rows without reloading storage, using
     * setValue, so it must be called on the main thread. Rows are left alone while a rebuild runs
     * or when downloadData or localData is empty, although the empty flag is still cleared first.
     */
    fun downTaskCallBackUpdateView(filmEntity: FilmEntity) {

        if (emptyStatLiveData.value == true) {
            emptyStatLiveData.value = false
        }
        if (mReadRoomQbing.get()) return

        DownloadViewModel.deleteItem.get()

        if (emptyStatLiveData.value == true) {
            emptyStatLiveData.value = false
        }
        if (downloadData.isNotEmpty()) {
            localData?.let { data ->
                if (data.isNotEmpty()) {
                    // Iterates over a copy, but the items are shared, so every change below lands
                    // in downloadData before it is posted.
                    copyDownloadData().forEach { item ->
                        // type 2 entries are matched by uid, the others are grouped by movieParentId
                        if (filmEntity.type == 2) {
                            if (item.filmEntity?.uid == filmEntity.uid) {

                                // State 0 restores itemType 1, while states 1 and 3 only raise a
                                // toast. In every case the row then holds the new entity.
                                when (filmEntity.state) {
                                    0 -> {
                                        item.itemType = 1
                                    }

                                    1 -> {
                                        toastStr.postValue(
                                            DqApplication.instance.getString(
                                                R.string.download_faild
                                            )
                                        )
                                    }

                                    3 -> {
                                        toastStr.postValue(
                                            DqApplication.instance.getString(
                                                R.string.download_pause_succeeded
                                            )
                                        )
                                    }
                                }
                                item.filmEntity = filmEntity
                            }
                        }
                        // For a series, localData is updated too. The loop replaces the entry with
                        // the same uid and counts the entries with that parent id. If the uid was
                        // not there, the entity is appended and the count goes up by one; for
                        // example, two stored episodes plus a new uid give totalSiz 3.
                        if (filmEntity.type != 2 && item.filmEntity?.movieParentId == filmEntity.movieParentId) {
                            var allUseful = false
                            var allDownLoadSize = 0
                            for (i in data.size - 1 downTo 0) {
                                if (data[i].uid == filmEntity.uid) {
                                    data[i] = filmEntity
                                    allUseful = true
                                }
                                if (data[i].movieParentId == filmEntity.movieParentId) {
                                    allDownLoadSize++
                                }
                            }
                            item.totalSiz = allDownLoadSize
                            if (!allUseful) {
                                item.totalSiz++
                                data.add(filmEntity)
                            }


                            // Recomputes the series size with the same rule as the rebuild: the
                            // full total for state 0, otherwise the position percentage of total.
                            var justLeftFileSize = 0L
                            data.forEach { teg ->
                                if (teg.movieParentId == filmEntity.movieParentId) {
                                    justLeftFileSize += if (teg.state == 0) {
                                        teg.total
                                    } else {
                                        (teg.downloadPosition / 100.0 * teg.total).toLong()
                                    }
                                }
                            }
                            item.localTotalSiz = justLeftFileSize
                            // If any episode of the series is in state 2, the row shows the first
                            // such episode. Otherwise the displayed entity's state is forced to 0,
                            // and that entity must be non-null.
                            val filter = data.filter {
                                it.movieParentId == filmEntity.movieParentId && it.state == 2
                            }
                            LogUtils.d("filter?.isNotEmpty()----${filter.size}")
                            if (filter.isNotEmpty()) {
                                item.filmEntity = filter[0]
                                LogUtils.e("=====下载相关====下载结束observe= it.filmEntity = filter[0]")
                            } else {
                                item.filmEntity!!.state = 0
                                LogUtils.e("=====下载相关====下载结束observe=  it.filmEntity!!.state = 0")
                            }
                        }
                    }
                    // Posted once, after all rows have been updated.
                    downloadDiffLiveData.value = downloadData
                }
            }
        }
    }

    /**
     * Sets every entity whose state is not 0 to state 3, so states [0, 1, 2] become [0, 3, 3], and
     * then posts the same list. It is skipped during a rebuild, and an empty or null list posts
     * nothing. It uses setValue, so main thread only.
     */
    fun stopView(data: List<MultipleDownloadItem>?) {

        if (mReadRoomQbing.get()) return
        DownloadViewModel.deleteItem.get()
        if (!data.isNullOrEmpty()) {
            data.forEach {
                if (it.filmEntity?.state != 0) {
                    it.filmEntity?.let { stopDele ->
                        stopDele.state = 3
                    }
                }
            }
            downloadDiffLiveData.value = data
        }
    }



    fun initDownloadData(activity: FragmentActivity) {
        // Login-gated entry point that rebuilds the download section from stored records.
        if(!isLogin())return
        getLocalFilmDownData(activity)
    }


}
