/*
 * Holds the state of one film's detail screen and runs its work. That covers loading the film,
 * choosing episode, resolution, audio track and subtitle, counting watch time, saving history,
 * bullet comments, unlocking, sharing, casting, downloads and ads. Most methods call
 * BaseViewModel's launch with a body, a handler that receives the HandleException and a closing
 * block. They call a repository or the Room database and post results to LiveData fields the
 * activity observes. Inside this class, episode and episodeIndex change only in selectEpisode;
 * playEpisode then fetches the video and hands it to the player on the main thread. dpPlayer is
 * lateinit and must be assigned before any method that uses it without a check.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.jzvd.JZDataSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.exption.HandleException
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.constants.DownloadConstant
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.AdsBean
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BulletCommentBean
import com.nornelix.daqiandy.bean.CastScreenDeviceBean
import com.nornelix.daqiandy.bean.EpisodeSelectedData
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.PlatformBean
import com.nornelix.daqiandy.bean.ReportTypeBean
import com.nornelix.daqiandy.bean.SpeedBean
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.requestBody.FilmUnlockStateBody
import com.nornelix.daqiandy.requestBody.MovieIdBody
import com.nornelix.daqiandy.requestBody.MovieVideoErrorBody
import com.nornelix.daqiandy.requestBody.RewardCenterTaskBody
import com.nornelix.daqiandy.requestBody.SaveWatchHistoryBody
import com.nornelix.daqiandy.requestBody.SendBulletCommentBody
import com.nornelix.daqiandy.requestBody.ShareStatisticalIdBody
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.PlayerHistoryEntity
import com.nornelix.daqiandy.ui.filmdetail.comment.EditCommentActivity
import com.nornelix.daqiandy.ui.filmdetail.frg.AdStateCallback
import com.nornelix.daqiandy.ui.filmdetail.frg.AdStateErrorHandler
import com.nornelix.daqiandy.ui.filmdetail.frg.BottomDownloadAdFragment
import com.nornelix.daqiandy.ui.homepage.HomePageRepository
import com.nornelix.daqiandy.ui.report.ReportRepository
import com.nornelix.daqiandy.ui.rewardcenter.RewardCenterRepository
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.ui.vip.VipRepository
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import com.nornelix.daqiandy.widgets.player.DetailPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import user.UserManager
import java.util.concurrent.atomic.AtomicBoolean

class FilmDetailViewModel : BaseViewModel() {

    /**
     * Companion state is static, so the silence flag read from the server outlives this view model
     * and is shared by every instance.
     */
    companion object {
        /** Whether the signed-in user is barred from bullet and film comments (USER_VOICE_STATE). */
        var userSilenceState = false
        /**
         * After 300,000 ms of counted play, the one five-minute report is sent.
         */
        private const val FIVE_MINUTES = 5 * 60 * 1000L
        /**
         * History is saved after every 30,000 ms of counted play.
         */
        private const val HISTORY_PERIOD = 30 * 1000L
    }

    /**
     * The repositories are lazy: each is built only on first use, and FilmDetailRepository fetches
     * its services from HttpManager only then.
     */
    val filmDetailRepository: FilmDetailRepository by lazy { FilmDetailRepository() }
    val adsRepository: AdsRepository by lazy(AdsRepositoryFactory)
    val homePageRepository: HomePageRepository by lazy { homePageRepository() }
    val settingRepository: SettingRepository by lazy { SettingRepository() }
    private val reportRepository: ReportRepository by lazy { createReportRepository() }
    private val rewardCenterRepository: RewardCenterRepository by lazy { createRewardCenterRepository() }
    private val vipRepository: VipRepository by lazy(VipRepositoryProvider)

    /**
     * Nullable; when it is unset, getDowloadFilmUnlockState does nothing on its unlocked path.
     */
    var activity: FilmDetailActivity? = null
    /**
     * Must be assigned before changeUrl, onChangeSubtitle, updatePlayerOnMain or the cast and
     * toast helpers that use it. Only a few methods check ::dpPlayer.isInitialized first.
     */
    lateinit var dpPlayer: DetailPlayer
    /**
     * Zero until the screen sets it; it keys every request body, the history rows and the download
     * rows.
     */
    var movieId: Long = 0
    var historyTime: Long = 0
    var movie: MovieResult.MovieBean? = null
    /**
     * selectEpisode sets episode and episodeIndex together, and both point into movie.episodes.
     */
    var episode: MovieResult.EpisodeBean? = null
    var episodeIndex = 0
    /**
     * The chosen resolution; playEpisode keeps the video in the new response whose resolution
     * matches this one.
     */
    var video: MovieResult.VideoBean? = null
    /**
     * The last successful video response; clearVideoCache only sets it back to null.
     */
    var currentMovie: VideoBean? = null
    /**
     * Index of the chosen video within the last response's list; changeSourceDataUrl treats null
     * as 0.
     */
    var resolutionIndex: Int? = null
    /**
     * False between changeResolution and updatePlayerOnMain.
     */
    var isCurrentResolution = true
    var selectedTrack: MovieResult.Track? = null
    var selectedSubtitle: MovieResult.Subtitle? = null
    /**
     * Kept apart from selectedSubtitle so the same language can be found again in a new track's
     * subtitle list.
     */
    var subtitleSelectedId: Long? = null
    var selectAudio: MovieResult.SelectAudio? = null
    /**
     * While this is true, ticks add no watch time, and both saveWatchHistory and the finish report
     * are skipped.
     */
    var trailer = false
    val isTrailer: Boolean get() = trailer
    var preview: Boolean? = null
    var videoSize: Long? = null
    /**
     * Null until the screen reports its state. watchTimePause needs true to run the timer, while
     * progress and adsTime hold back only on false.
     */
    var isResumed: Boolean? = null
    var isPlayerStop = false
    /**
     * Sent in the history body as 1 when true and 2 when false.
     */
    var netState = true
    var noPlayAds = false
    var updateRequest = false
    /**
     * The position that initEpisodeByCastScreenState copies into seekTime while casting.
     */
    var castScreenFilmTime = 0L
    var connectedDevice: CastScreenDeviceBean? = null
    var shareUrl: String? = null
    var hasNetGetCanShowFaceBookIns = false
    var mReportUiEventType = 0
    var mTempHasSelectedDown = false
    var filmUnlockState = false
    /**
     * Code and url of the last player error; observerPlayerError compares them to skip repeats.
     */
    var olderErrorCode: String? = null
    var olderVideoUrl: String? = null
    var watchTimeStart = 0L
    var watchAdsTimeStart = 0L
    /**
     * Set by rewardAdsStartTime; showRewardAds measures its interval from this moment.
     */
    var startTimeSystemTime = 0L
    /**
     * Seconds added to the ad interval in showRewardAds.
     */
    var showRewardTime = 0L
    var playPauseAds: AdsMaxStateBean? = null
    var adsWhiteList: List<Long>? = null
    var fullScreenAds: BannerBean? = null
    var fullScreenAdsState = false
    var fullScreen45MinAds: BannerBean? = null
    var fullScreen45MinAdsState = false
    /**
     * Ad config 6, loaded by getAdState. Its interval and countdown drive showRewardAds, and its
     * id is posted by showRewardAds().
     */
    var closeViewBean: AdsMaxStateBean? = null
    /**
     * Once this is true, showRewardAds waits out the interval counted from startTimeSystemTime.
     */
    var rewardAdsTime = false
    val showRewardAdsExit = AtomicBoolean(false)
    /**
     * The skip and cancel-skip toasts toggle this; isSkipEnd reads it.
     */
    private var skipEnd = false
    /**
     * In milliseconds; playEpisode starts here when it is given no seek.
     */
    private var seekTime = 0L
    /**
     * Milliseconds of counted play; the count survives stopTimer and is never reset in this class.
     */
    private var watchTime = 0L
    /**
     * Together with finishReported, makes each of the two reports happen at most once per view
     * model.
     */
    private var fiveMinReported = false
    private var finishReported = false
    /**
     * The single watch-time loop; startTiming checks it so a second loop never doubles the count.
     */
    private var timerJob: Job? = null
    private var gameBanner: BannerBean? = null
    private var gameBannerState: AdsStateBean? = null

    /** The film's download sheet shows this pair's second value: the user's downloads left today. */
    var mTimePair: Pair<Int, Int> = Pair(0, 0)

    /** A title counts as having its main video once it has episodes and its release time is past. */
    val hasMainVideo: Boolean
        get() = !movie?.episodes.isNullOrEmpty() &&
                (movie?.publishTime ?: 0) <= System.currentTimeMillis() + AndroidHttpConfig.getDifferenceTime()

    /** A film (not a series) offered as several language versions, one per episode. */
    val moreLanguageFilm: Boolean
        get() = movie?.movieType == 2 && (movie?.episodes?.size ?: 0) > 1

    /** Bullet comments per episode id, then per second of play. */
    val bulletCommentsMap = HashMap<Long, HashMap<Int, MutableList<BulletCommentBean>>>()

    val movieLiveData = MutableLiveData<MovieResult.MovieBean>()
    val episodeLiveData = MutableLiveData<EpisodeSelectedData>()
    val initHistoryData = MutableLiveData<Boolean>()
    val skeletonViewLiveData = MutableLiveData<Boolean>()
    val gDetailPlayerLiveData = MutableLiveData<Boolean>()
    val resetSpeedListLiveData = MutableLiveData<Boolean>()
    val showPlayerToastLiveData = MutableLiveData<PlayerToast>()
    val hidePlayerToastLiveData = MutableLiveData<Boolean>()
    val changeClarityLiveData = MutableLiveData<Boolean>()
    val playPreviewToastLiveData = MutableLiveData<Boolean>()
    val showDialogLiveData = MutableLiveData<FilmEntity>()
    val reportTypeLiveData = MutableLiveData<List<ReportTypeBean>>()
    val filmDownloadLiveData = MutableLiveData<List<MovieResult.EpisodeBean>>()
    val episodesDownloadLiveData = MutableLiveData<List<MovieResult.EpisodeBean>>()
    val mTempHasSelectedDownLiveData = MutableLiveData<Boolean>()
    val filmUnlockStateLivedata = MutableLiveData<Boolean>()
    val filmDownloadUnlockStateLivedata = MutableLiveData<Boolean>()
    val showUnDownDialogLiveData = MutableLiveData<Pair<Int, Int>>()
    val adsDailogLiveData = MutableLiveData<AdsBean>()
    val detailAdsLiveData = MutableLiveData<AdsBean>()
    val showAdsToastLiveData = MutableLiveData<Int>()
    val showRewardAdsLiveData = MutableLiveData<Int?>()
    val loginLiveData = MutableLiveData<Boolean>()
    val onLoginVipLiveData = MutableLiveData<Boolean>()
    val versionLiveData = MutableLiveData<VersionBean>()
    val isCanShowFaceBookInsLiveData = MutableLiveData<Boolean>()
    val mShareThirdPlatformUnPeekLiveData = UnPeekLiveData<Pair<String, PlatformBean>>()

    data class PlayerToast(val text: CharSequence, val time: Long)

    // ---------------------------------------------------------------- film and episodes

    fun getMovie(movieId: String) {
        // Posts false before loading; setLayoutViewData posts true once the data is in place.
        skeletonViewLiveData.postValue(false)
        launch(FilmDetailViewModelGetMovie2(movieId, this), FilmDetailViewModelGetMovie3(), {})
    }

    /** Shows the page once the film's data is in place. */
    fun setLayoutViewData() {
        skeletonViewLiveData.postValue(true)
    }

    /** One video per resolution in each episode, highest resolution first. */
    fun uniqueVideoResolution(bean: MovieResult.MovieBean) {
        // distinctBy keeps the first video of each resolution, then ResolutionComparator orders
        // them. A null video list stays null.
        bean.episodes?.forEach { ep ->
            ep.videos = ep.videos?.distinctBy { it.resolution }?.sortedWith(ResolutionComparator<Any>())
        }
    }

    /** Marks each episode's default audio track selected when none is. */
    fun setDefaultAudioAndSubtitle(bean: MovieResult.MovieBean) {
        bean.episodes?.forEach { ep ->
            if (ep.tracks?.none { it.isSelected == true } == true) {
                // Each track's selection becomes its isDefault flag, so a null flag counts as not
                // selected.
                ep.tracks?.forEach { it.isSelected = it.isDefault == true }
            }
        }
    }

    /**
     * Carries the current index and the seek in milliseconds; the third value is always 0 here.
     */
    fun getRealTimeEpisode() = EpisodeSelectedData(episodeIndex, seekTime, 0)

    /**
     * False with no film or no episodes, since 0 < -1 fails. With five episodes it is true up to
     * index 3.
     */
    fun hasNextEpisode() = episodeIndex < (movie?.episodes?.size ?: 0) - 1

    /** Starts at the episode the caller named; false when it is not one of this film's. */
    fun initEpisodeByAppoint(episodeId: Long, startSeconds: Int): Boolean {
        // A missing film gives -1, so the method returns false and changes nothing.
        val index = movie?.episodes?.indexOfFirst { it.id == episodeId } ?: -1
        if (episodeId == 0L || index < 0) return false
        selectEpisode(index)
        // Converts seconds to milliseconds, so 90 becomes 90,000.
        seekTime = startSeconds * 1000L
        return true
    }

    /** Starts where this user last stopped watching this film, else at the first episode. */
    fun initEpisodeByHistory() = launch({
        // History rows are keyed by user and movie, and all guests share uid 0.
        val history = historyDao().getHistory(currentUid(), movieId)
        val index = movie?.episodes?.indexOfFirst { it.id == history?.eid } ?: -1
        // An unknown or deleted episode falls back to the first episode at 0 ms. A known one
        // resumes at its playTime seconds times 1000.
        selectEpisode(if (index < 0) 0 else index)
        seekTime = if (index < 0) 0 else (history?.playTime ?: 0) * 1000L
        // Posted in both cases, so the screen can go on once history has been checked.
        initHistoryData.postValue(true)
    }, { onEpisodeHistoryError(it) }, { onEpisodeHistoryFinished() }, false, false)

    /** While casting, the cast screen's position is where local playback resumes. */
    fun initEpisodeByCastScreenState() {
        // Checks the lateinit player first, since this can run before the player is assigned.
        if (::dpPlayer.isInitialized && dpPlayer.isCastScreen) seekTime = castScreenFilmTime
    }

    fun initWatchHistory() {
        // Selects the first episode only when none is chosen yet.
        if (episode == null) selectEpisode(0)
    }

    fun isWatchHistory(callback: (Boolean) -> Unit) {
        // A holder that both the body and the closing block see; it starts false.
        val history = Ref.BooleanRef()
        launch({
            history.element = historyDao().getHistory(currentUid(), movieId) != null
        }, { resetWatchHistoryFlag(history, it) }, {
            // The callback runs on the main thread with whatever value the holder ends up with.
            withContext(Dispatchers.Main) { callback(history.element) }
        }, false, false)
    }

    fun deleteLocalHistory() = launch({
        // Deletes only the local row for this user and film; no server call is made here.
        historyDao().delete(currentUid(), movieId)
    }, { saveToLocalErrorHandler(it) }, { saveToLocalBlock() }, false, false)

    private fun selectEpisode(index: Int) {
        // Ignores calls without a film or with an out-of-range index, so episode and episodeIndex
        // never point past the list.
        val episodes = movie?.episodes ?: return
        if (index !in episodes.indices) return
        episodeIndex = index
        episode = episodes[index]
        // Posts seekTime as it stands at this call; when a caller sets seekTime afterwards, only
        // the next playEpisode sees the new value.
        episodeLiveData.postValue(EpisodeSelectedData(index, seekTime, 0))
    }

    /**
     * Looked up on every call through the application instance, so no screen Context is needed.
     */
    private fun historyDao() = AppDatabase.getInstance(DqApplication.instance).playerHistoryDao()

    /**
     * Guests count as user 0.
     */
    private fun currentUid() = UserManager.getUser()?.uid ?: 0L

    fun getFullEpisodeTitle(context: Context, episode: MovieResult.EpisodeBean): String {
        val title = movie?.title.orEmpty()
        // Films (type 2) and episodes without a number show the bare title; otherwise the
        // formatted number is appended after a space.
        if (movie?.movieType == 2 || episode.number == null) return title
        return "$title ${context.getString(R.string.episode_number, episode.number)}"
    }

    /**
     * Falls back to the film title, then to an empty string.
     */
    fun getFullTitbitTitle(titbit: MovieResult.TitbitBean?) = titbit?.name ?: movie?.title.orEmpty()

    // ---------------------------------------------------------------- playback

    fun clickPlayBtn() {
        // With no episode chosen, the first one is selected before playing.
        if (episode == null) selectEpisode(0)
        playEpisode()
    }

    fun playEpisode(index: Int? = null, seek: Long? = null, isReplay: Boolean = false) {
        // A new index always starts that episode at 0 ms.
        if (index != null) {
            selectEpisode(index)
            seekTime = 0
        }
        // With no chosen episode, the first is picked. With no episodes at all, the method returns
        // before anything is posted.
        val ep = episode ?: movie?.episodes?.firstOrNull()?.also { selectEpisode(0) } ?: return
        // An explicit seek wins over the stored seekTime; both are in milliseconds.
        val position = seek ?: seekTime
        // Posted before the request, so the player is shown even when the request fails.
        gDetailPlayerLiveData.postValue(true)
        launch({
            FilmDetailEventReporter()()
            // Requests the url for this episode with the chosen track's language and the chosen
            // resolution; null values are passed as they are.
            val body = VideoBody(ep.id.toString(), movieId.toString(), selectedTrack?.languageId, video?.resolution)
            val state = filmDetailRepository.getVideoLogin(body)
            when (state) {
                is ResState.Success -> {
                    // A success without data ends here and leaves the player as it was.
                    val data = state.data ?: return@launch
                    currentMovie = data
                    // The response's videos replace the episode's own; if the response has none,
                    // the episode's list is used.
                    val videos = data.videos ?: ep.videos.orEmpty()
                    // Matches the previous resolution. With [1080, 720, 480] and 720 chosen, the
                    // index is 1. No match gives -1, which is raised to 0, the first video.
                    val index = videos.indexOfFirst { it.resolution == video?.resolution }.coerceAtLeast(0)
                    val current = videos.getOrNull(index) ?: return@launch
                    resolutionIndex = index
                    video = current
                    // Selection is by identity, so exactly one video is marked.
                    videos.forEach { it.isSelected = it === current }
                    val map = LinkedHashMap<String, String>()
                    // The LinkedHashMap keeps the list's order. If two videos share a description,
                    // the later url wins.
                    videos.forEach { map[it.resolutionDescription.orEmpty()] = it.url.orEmpty() }
                    // The player is set up on the main thread; playVideoUrl only hops for its own refresh.
                    withContext(Dispatchers.Main) { playVideoUrl(data.videoUrl, map, current, ep, position, isReplay, state, videos) }
                }
                is ResState.Error -> toastStr.postValue(state.exception.msg)
            }
        }, {}, {}, false, false)
    }

    fun playNextEpisode(): Boolean {
        // Returns false at the last episode without touching playback.
        if (!hasNextEpisode()) return false
        playEpisode(episodeIndex + 1)
        return true
    }

    fun playTrailer(seek: Long = 0, isReplay: Boolean = false) {
        val data = movie ?: return
        // Only the first titbit is ever played.
        val titbit = data.titbits?.firstOrNull() ?: return
        launch({
            val params = hashMapOf("id" to titbit.id.toString(), "movieId" to movieId.toString())
            // The server's url wins, with the titbit's own url as the fallback; with neither,
            // nothing plays.
            val url = (filmDetailRepository.getVideoTidbits(params) as? ResState.Success)?.data?.videoUrl
                ?: titbit.videoUrl ?: return@launch
            withContext(Dispatchers.Main) { playTrailerUrl(url, data, isReplay, titbit, seek) }
        }, ::onTrailerPlayError, ::onTrailerPlayComplete, false, false)
    }

    fun updatePlayerOnMain() {
        // Once the player's label is redrawn, the pending resolution change is marked done.
        dpPlayer.updateClarityTxt()
        isCurrentResolution = true
    }

    fun changeResolutionShowTxt() {
        hidePlayerToastLiveData.postValue(true)
    }

    fun resetSpeedList() {
        resetSpeedListLiveData.postValue(true)
    }

    fun changeUrl(source: JZDataSource, seek: Long) {
        dpPlayer.changeUrl(source, seek)
    }

    fun changeSourceDataUrl(source: JZDataSource, videos: List<MovieResult.VideoBean>, videoUrl: String) {
        // Rebuilds the map from scratch so resolutions from a previous track do not linger.
        source.urlsMap.clear()
        videos.forEach { source.urlsMap[it.resolutionDescription.orEmpty()] = it.url.orEmpty() }
        // The chosen resolution's entry is then overwritten with videoUrl. With resolutionIndex 1
        // over [1080, 720], the 720 entry gets the given url.
        source.urlsMap[videos.getOrNull(resolutionIndex ?: 0)?.resolutionDescription.orEmpty()] = videoUrl
    }

    /** After a track change the episode's videos and subtitles come from the new language. */
    fun resetResolutionForTrack(videos: List<MovieResult.VideoBean>?, subtitles: List<MovieResult.Subtitle>?) {
        // An empty or null list keeps the episode's current videos; a null subtitle list keeps its
        // current subtitles.
        if (!videos.isNullOrEmpty()) episode?.videos = videos
        if (subtitles != null) episode?.subtitles = subtitles
        // Finds the chosen subtitle language again in the new list; it becomes null when the new
        // track lacks that language.
        selectedSubtitle = episode?.subtitles?.firstOrNull { it.languageId == subtitleSelectedId }
    }

    fun onChangeTrack(track: MovieResult.Track) {
        selectedTrack = track
    }

    fun onChangeSubtitle(languageId: Long?) {
        subtitleSelectedId = languageId
        selectedSubtitle = episode?.subtitles?.firstOrNull { it.languageId == languageId }
        // With a loaded source, the subtitle and track go into its objects with nulls dropped, and
        // the stream reloads at the current position. Without a source, only the selection is
        // stored.
        dpPlayer.jzDataSource?.let { source ->
            source.objects = listOfNotNull(selectedSubtitle, selectedTrack).toTypedArray()
            changeUrl(source, dpPlayer.currentPositionWhenPlaying)
        }
    }

    /** Switches to [bean]'s resolution; an ad resolution first asks for its reward ad. */
    fun changeResolution(activity: FilmDetailActivity, bean: MovieResult.VideoBean, byNoWifi: Boolean) {
        // Choosing the resolution already playing does nothing, unless the no-Wi-Fi path asks to
        // reload it.
        if (bean === video && !byNoWifi) return
        // Replays the current episode at the present position with the new resolution and flags
        // the change for observers.
        val switch = {
            video = bean
            isCurrentResolution = false
            playEpisode(null, dpPlayer.currentPositionWhenPlaying, true)
            changeClarityLiveData.postValue(true)
        }
        // Ordinary resolutions switch at once, and for members every resolution does.
        if (bean.isAdResolution != true || VipHelper.instance.isMember()) {
            switch()
            return
        }
        launch({
            // An ad already watched today for this movie unlocks the resolution without another
            // ad.
            val watched = AppDatabase.getInstance(DqApplication.instance).filmResolutionDailyChangeAdDao()
                .loadAllFilmResolutionDailyChangeAdEntity()
                .any { it.movieId == movieId && DateUtil.isSameData(it.timeStamp, System.currentTimeMillis()) }
            withContext(Dispatchers.Main) {
                // Back on the main thread, the switch either goes through runResolutionAdCallback
                // or waits behind the ad.
                if (watched) runResolutionAdCallback(switch) else showResolutionAd(this@FilmDetailViewModel, activity, switch)
            }
        }, {
            // If the database check fails, the ad path is taken through showResolutionAdAgain
            // instead of switching directly.
            it.handleCheckResolutionAdError()
            withContext(Dispatchers.Main) { showResolutionAdAgain(this@FilmDetailViewModel, activity, switch) }
        }, { checkDbPlayerResolutionAdNoOp() }, false, false)
    }

    fun showChangeResolutionAd(activity: FilmDetailActivity, callback: () -> Unit) {
        // Each showing gives the listener a fresh flag along with the callback that performs the
        // switch.
        YowinRewardView.instance.setRewardListener(
            ChangeResolutionRewardListener(callback, Ref.BooleanRef(), this, activity)
        )
        // Ad config 7 is passed with the ad as its closeViewBean.
        YowinRewardView.instance.showAd("film_detail_resolution_reward_ads", closeViewBean = AdsConfig.getAdsConfigBean(7))
    }

    fun showChangeResolutionAdCompleteBlock(callback: () -> Unit): suspend () -> Unit = { showChangeResolutionAdComplete(callback) }
    fun showChangeResolutionAdCompleteError(): suspend (HandleException) -> Unit = { showChangeResolutionAdError(it) }
    fun showChangeResolutionAdCompleteFinish(): suspend () -> Unit = { showChangeResolutionAdDone() }
    fun showChangeResolutionAdLoginVipBlock(callback: () -> Unit): suspend () -> Unit = { showChangeResolutionAdOnLoginVip(callback) }

    /** A locked title plays its trailer; the film itself only for members or once unlocked. */
    fun unLockVideo(): Boolean = isTrailer || movie?.unlockPlayback != true || filmUnlockState || VipHelper.instance.isMember()

    fun checkAllFilmSuffixByHost() {
        // Requests the current episode again at its position, which also refreshes the url.
        // Without a player or source it does nothing.
        if (::dpPlayer.isInitialized && dpPlayer.jzDataSource != null) playEpisode(null, dpPlayer.currentPositionWhenPlaying, true)
    }

    fun clearVideoCache() {
        // Only forgets the last response; the player itself is not touched here.
        currentMovie = null
    }

    fun playerStopState(stop: Boolean) {
        isPlayerStop = stop
    }

    fun isSkipEnd() = skipEnd

    fun createSkipToast(context: Context, land: Boolean, episode: MovieResult.EpisodeBean): CharSequence =
        clickableToast(context.getString(R.string.player_skip_ending), context.getString(R.string.player_skip)) {
            // Tapping the action sets the flag that isSkipEnd reads and hides the toast.
            skipEnd = true
            hidePlayerToastLiveData.postValue(true)
        }

    fun createCancelSkipToast(context: Context, land: Boolean): CharSequence =
        clickableToast(context.getString(R.string.player_skip_ending_on), context.getString(R.string.player_cancel)) {
            // Tapping clears the flag again and hides the toast.
            skipEnd = false
            hidePlayerToastLiveData.postValue(true)
        }

    /**
     * The speed text follows the label and a space, and is coloured.
     */
    fun createSpeedToast(context: Context, speed: SpeedBean): CharSequence =
        colouredToast(context.getString(R.string.player_toast_open), speed.text)

    fun createShowAdsToast(context: Context, num: Int): CharSequence =
        colouredToast(context.getString(R.string.player_ads_count_down), num.toString())

    /**
     * The subscribe text is yellow like the other actions. The close text, two spaces later, keeps
     * default link styling.
     */
    fun createVipToast(context: Context, listener: VipToastListener): CharSequence =
        clickableToast(context.getString(R.string.player_preview_tip), context.getString(R.string.subscribe)) {
            listener.onClickSubscribeTxt()
        }.append("  ").also { sb ->
            val close = context.getString(R.string.close)
            sb.append(close, object : ClickableSpan() {
                // Tapping close hands the listener a SuperToast built on dpPlayer.
                override fun onClick(widget: View) = listener.onCloseToast(SuperToast(dpPlayer))
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

    private fun colouredToast(text: String, value: String) = SpannableStringBuilder("$text ").apply {
        // Only the value is coloured #FFD43C; the leading text and its space keep the view's
        // colour.
        append(value, ForegroundColorSpan(Color.parseColor("#FFD43C")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun clickableToast(text: String, action: String, onClick: () -> Unit) = SpannableStringBuilder("$text ").apply {
        append(action, object : ClickableSpan() {
            override fun onClick(widget: View) = onClick()
            // Overriding without calling super keeps the action yellow and drops the underline a
            // ClickableSpan draws by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#FFD43C")
            }
        }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // ---------------------------------------------------------------- watch time and history

    fun startTiming() {
        // If a loop is already running, this call does nothing.
        if (timerJob?.isActive == true) return
        timerJob = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                // Seconds spent paused or on a trailer still tick but add nothing.
                if (isPlayerStop || isTrailer) continue
                watchTime += 1000
                // Crossing 300,000 ms sends the five-minute report once.
                if (watchTime >= FIVE_MINUTES && !fiveMinReported) saveWatchFiveMin()
                // History is saved at exact multiples of 30,000 ms: at 30 s, 60 s and 90 s of
                // counted play.
                if (watchTime % HISTORY_PERIOD == 0L) saveWatchHistoryOnMain()
            }
        }
    }

    fun stopTimer() {
        // watchTime keeps its value, so a restart continues the count.
        timerJob?.cancel()
        timerJob = null
    }

    fun getWatchTime() = watchTime

    /** Watch time runs only while the screen is resumed. */
    fun watchTimePause() {
        // Runs the timer only when the screen is resumed and a source is loaded; a null isResumed
        // stops it.
        if (isResumed == true && ::dpPlayer.isInitialized && dpPlayer.jzDataSource != null) startTiming() else stopTimer()
    }

    fun progress(progress: Int, context: Context) {
        // When no loop runs, starts timing through PlayTimingStarter, unless the screen is known
        // to be paused.
        if (timerJob?.isActive != true && isResumed != false) viewModelScope.launch { PlayTimingStarter(this@FilmDetailViewModel)() }
        // At 90 or more the finish report goes out once. The flag is set before the call, so a
        // failed report is not repeated from here.
        if (progress >= 90 && !finishReported && !isTrailer) {
            finishReported = true
            saveUserActionReport(context, true, movie?.movieType ?: 0)
        }
    }

    private fun saveWatchFiveMin() {
        // Set even for guests, so a guest never sends this report later in this view model.
        fiveMinReported = true
        if (!isLogin()) return
        launch({ filmDetailRepository.saveWatchHistoryFiveMin(MovieIdBody(movieId)) }, {}, {}, false, false)
    }

    /** Saves where this episode stands, locally and, for a signed-in user, on the server. */
    fun saveWatchHistory(seconds: Int) {
        // Nothing is saved without an episode, for trailers, or when the episode has no id.
        val ep = episode ?: return
        if (isTrailer || ep.id == null) return
        launch({
            // Deleting before inserting keeps one history row per user and film.
            historyDao().delete(currentUid(), movieId)
            historyDao().insert(
                PlayerHistoryEntity(uid = currentUid(), movieId = movieId, eid = ep.id!!, index = episodeIndex,
                    playTime = seconds, updateTime = System.currentTimeMillis())
            )
            // Guests keep only the local row.
            if (!isLogin()) return@launch
            val context = DqApplication.instance
            // Sends the position in seconds, the watch time in seconds (95,000 ms becomes 95) and
            // net state 1 or 2.
            filmDetailRepository.saveWatchHistory(
                SaveWatchHistoryBody(seconds, ep.id.toString(), movieId.toString(), watchTime / 1000,
                    if (netState) 1 else 2, AppUtils.getChannelName(context), DeviceInfoUtils.getCountry(context),
                    DeviceInfoUtils.getIMEI(context), AppUtils.getPackageName(context))
            )
        }, {}, {}, false, false)
    }

    fun saveUserActionReport(context: Context, isFinish: Boolean, movieType: Int) {
        // One holder, starting true, is shared by the body, the handler and the closing block, so
        // the retry step sees what the first two left.
        val isSuccess = Ref.BooleanRef().apply { element = true }
        launch({ saveUserActionReportBlock(context, isFinish, movieType, isSuccess) },
            { saveUserActionReportErrorHandler(it, isSuccess) },
            { saveUserActionReportRetryBlock(isSuccess, context, isFinish, movieType) }, false, false)
    }

    /**
     * A retry runs with a fresh holder and has no follow-up retry of its own.
     */
    fun retryUserActionReport(context: Context, isFinish: Boolean, movieType: Int) = launch({
        saveUserActionReportBlock(context, isFinish, movieType, Ref.BooleanRef())
    }, {}, {}, false, false)

    fun saveFilmDetailEnter(context: Context, movieId: String) = launch({
        saveFilmDetailEnterRequest(context, movieId, this)
    }, { saveFilmDetailEnterErrorHandler(it) }, { saveFilmDetailEnterBlock() }, false, false)

    fun saveFilmStartPlay(context: Context, movieId: String) = launch({
        saveFilmStartPlayBlock(context, movieId)
    }, { saveFilmStartPlayErrorHandler(it) }, { saveFilmStartPlayFinally() }, false, false)

    // ---------------------------------------------------------------- bullet comments

    fun getBulletComments(page: Int, size: Int) {
        // Without an episode, no request is made.
        val ep = episode ?: return
        launch({
            val params = hashMapOf(
                "movieId" to movieId.toString(), "episodeId" to ep.id.toString(),
                "page" to page.toString(), "size" to size.toString()
            )
            val result = filmDetailRepository.bulletCommentsList(params)
            if (result is ResState.Success) {
                // Comments are filed under the episode id, or under 0 when the id is null.
                val bySecond = bulletCommentsMap.getOrPut(ep.id ?: 0L) { HashMap() }
                // Comments are grouped by their time in seconds. Each second in this page replaces
                // the list stored for that second, and other seconds stay.
                result.data?.groupBy { it.time ?: 0 }?.forEach { (second, list) -> bySecond[second] = list.toMutableList() }
            }
        }, BulletCommentsErrorHandler(), BulletCommentsCompletion(), false, false)
    }

    fun sendBulletComment(content: String, time: Long) = launch({
        // Only a failed send shows a toast.
        val result = filmDetailRepository.sendBulletComment(SendBulletCommentBody(movieId, episode?.id, content, time))
        if (result is ResState.Error) toastStr.postValue(result.exception.msg)
    }, { sendBulletCommentError(it) }, { sendBulletCommentDone() }, false, false)

    fun getUserVoiceState() {
        // Guests are never queried, so the flag keeps its previous value.
        if (!isLogin()) return
        launch({
            val result = settingRepository.getUserVoiceState()
            if (result is ResState.Success) {
                // Anything but true counts as not silenced.
                userSilenceState = result.data == true
                withContext(Dispatchers.Main) { BulletChatTextSetter(this@FilmDetailViewModel, userSilenceState)() }
            }
        }, { UserVoiceStateErrorHandler()(it) }, { UserVoiceStateCompletion()() }, false, false)
    }

    // ---------------------------------------------------------------- unlock, VIP, report, share

    fun loadFilmUnlockState() {
        // Only titles with unlockPlayback are checked.
        if (movie?.unlockPlayback == true) getFilmUnlockState_2()
    }

    fun getFilmUnlockState_2() {
        // Guests are skipped, and filmUnlockState keeps its value.
        if (!isLogin()) return
        launch({
            val result = filmDetailRepository.getFilmUnlockState(FilmUnlockStateBody(movieId))
            if (result is ResState.Success) {
                // A status of true unlocks; false or missing data locks.
                filmUnlockState = result.data?.status == true
                filmUnlockStateLivedata.postValue(filmUnlockState)
            }
        }, ::onFilmUnlockStateError, ::onFilmUnlockStateDone, false, false)
    }

    fun getDowloadFilmUnlockState() {
        // Titles without locked playback go straight to the download sheet; with no activity set,
        // nothing happens.
        if (movie?.unlockPlayback != true) {
            selectDownload(activity ?: return)
            return
        }
        launch({
            val result = filmDetailRepository.getFilmUnlockState(FilmUnlockStateBody(movieId))
            // Unlike getFilmUnlockState_2, this also runs for guests. The value is posted even on
            // an Error, carrying the previous state.
            if (result is ResState.Success) filmUnlockState = result.data?.status == true
            filmDownloadUnlockStateLivedata.postValue(filmUnlockState)
        }, DownloadFilmUnlockErrorHandler(), DownloadFilmUnlockCompletion(), false, false)
    }

    fun getVipInfo() {
        // Guests are skipped.
        if (!isLogin()) return
        launch({
            val result = vipRepository.getMemberInfo()
            val user = UserManager.getUser()
            if (result is ResState.Success && user != null) {
                // The fetched member info replaces the stored user's vipInfos and is saved back;
                // with no stored user, nothing is saved.
                user.vipInfos = result.data
                UserManager.saveUser(user)
            }
        }, { onVipInfoError(it) }, { onVipInfoFinished() }, false, false)
    }

    fun getReportCategory(type: Int) = launch({
        // Success posts the list, or an empty one for null data; Error shows its message.
        when (val result = reportRepository.getReportCategory(type)) {
            is ResState.Success -> reportTypeLiveData.postValue(result.data.orEmpty())
            is ResState.Error -> toastStr.postValue(result.exception.msg)
        }
    }, FilmDetailViewModelGetReportCategory2(), FilmDetailViewModelGetReportCategory3())

    fun reportFilm(reportTypeBean: ReportTypeBean, description: String, uiEventType: Int) = launch({
        // A multipart form with four fields; a missing episode or category id is sent as an empty
        // string.
        val body = okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
            .addFormDataPart("movieId", movieId.toString())
            .addFormDataPart("episodeId", episode?.id?.toString().orEmpty())
            .addFormDataPart("categoryId", reportTypeBean.id?.toString().orEmpty())
            .addFormDataPart("description", description)
            .build()
        when (val result = reportRepository.filmReport(body)) {
            is ResState.Success -> toastCenterStr.postValue(DqApplication.instance.getString(R.string.report_success))
            is ResState.Error -> toastStr.postValue(result.exception.msg)
        }
    }, ::reportFilmFailure, ::reportFilmDone)

    fun rewardCenterTask(context: Context) {
        // Guests earn no task; signed-in users report the cast_screen task with this app's
        // package.
        if (!isLogin()) return
        launch({
            rewardCenterRepository.saveTaskCompleted(RewardCenterTaskBody("cast_screen", AppUtils.getPackageName(context)))
        }, ::rewardCenterTaskFailure, ::rewardCenterTaskDone, false, false)
    }

    fun openComment(activity: Activity) {
        // Guests are sent to one-key login instead of the editor.
        if (!isLogin()) {
            LoginModelModel.instance.oneKeyLogin(activity)
            return
        }
        activity.startActivity(Intent(activity, EditCommentActivity::class.java).putExtra(EditCommentActivity.MOVIE_ID, movieId))
    }

    fun getIsCanShareFacebookType() = launch({
        // Set before the config is read, so it records that the check ran.
        hasNetGetCanShowFaceBookIns = true
        val config = AdsConfig.getAdsConfigBean(14)
        // Sharing stays allowed when config 14 is missing or has no status; only status false
        // hides it.
        isCanShowFaceBookInsLiveData.postValue(config?.status != false)
    }, FilmDetailViewModelGetIsCanShareFacebookType2(), FilmDetailViewModelGetIsCanShareFacebookType3(), false, false)

    /** Builds this film's share link, counts the share and hands the text to the chosen platform. */
    fun shareFilm(activity: Activity, platform: PlatformBean) = launch({
        // The configured prefix with the movie id added at its end; with no config, the link is
        // the bare id.
        val invitationLink = (AppConfig.getShareFilm()?.value ?: "") + movieId
        val hosts: Map<String, String>? = AppConfig.getShareDynamicLinks()?.value?.let {
            // The setting is a JSON object, read as a map from package name to link host.
            Gson().fromJson(it, InitFirebaseSharUrlJsonMapType().type)
        }
        // The host for this package is preferred, otherwise any entry. With no host, the long link
        // is shared.
        val linkHost = hosts?.get(AppUtils.getPackageName(activity)) ?: hosts?.values?.firstOrNull()
        // Tasks.await blocks this coroutine until the short link arrives; any failure falls back
        // to the long link.
        shareUrl = if (linkHost == null) invitationLink else runCatching {
            Tasks.await(FirebaseDynamicLinks.getInstance().shortLinkAsync { configureShortLink(invitationLink, linkHost) })
                .shortLink.toString()
        }.getOrDefault(invitationLink)
        // Counts the share; the result is not read.
        settingRepository.getShareStatisticalId(
            ShareStatisticalIdBody(movieId, 1, AppUtils.getPackageName(activity), platform.type)
        )
        buildUrlAndShareToThirdPlatformStep()
        // Posts the title, a space and the link, together with the chosen platform.
        mShareThirdPlatformUnPeekLiveData.postValue(Pair("${movie?.title.orEmpty()} $shareUrl", platform))
    }, {}, {}, true, true)

    fun updateVersion(context: Context) = launch({
        // Passes the channel and version name to checkVersionUpdate; the closing block runs
        // versionCheckDone.
        checkVersionUpdate(AppUtils.getChannelName(context), AppUtils.getVersionName(context), context)
    }, {}, { versionCheckDone() }, false, false)

    /** Reports a playback error once per code and url. */
    fun observerPlayerError(owner: LifecycleOwner) {
        // Each error code posted on the exo_player_error bus key can lead to one upload.
        LiveDataBus.getInstance().with("exo_player_error", String::class.java).observe(owner) { errorCode ->
            val url = dpPlayer.jzDataSource?.currentUrl?.toString() ?: return@observe
            // A repeat of the stored code and url is dropped, and with no current url nothing is
            // reported.
            if (errorCode == olderErrorCode && url == olderVideoUrl) return@observe
            launch({
                val context = DqApplication.instance
                // Sends the episode id (or 0), device model, total memory and app version along
                // with the code and url.
                val result = filmDetailRepository.uploadFilmErrorReport(
                    MovieVideoErrorBody(episode?.id ?: 0, movieId, errorCode, url, android.os.Build.MODEL,
                        DeviceInfoUtils.totalMemory(context), AppUtils.getVersionName(context))
                )
                // Only a successful upload passes the code and url on to
                // uploadUrlPlayerErrorSuccess.
                if (result is ResState.Success) uploadUrlPlayerErrorSuccess(errorCode, url)
            }, ::uploadUrlPlayerErrorFailure, ::uploadUrlPlayerErrorNoop, false, false)
        }
    }

    // ---------------------------------------------------------------- cast

    fun showCastScreen(videoUrl: String?, title: String?, seek: Long = 0L) {
        // Without a connected device, nothing is cast.
        dpPlayer.showCastScreen(connectedDevice ?: return, videoUrl, title, seek)
    }

    /** Casts the episode playing to the device picked in the UPnP device list. */
    fun getVideoUrlAndCastScreen(dev: CastScreenDeviceBean) {
        // Needs a chosen episode; the url is fetched again for its track and resolution.
        val ep = episode ?: return
        launch({
            val state = filmDetailRepository.getVideoLogin(
                VideoBody(ep.id.toString(), movieId.toString(), selectedTrack?.languageId, video?.resolution)
            )
            if (state is ResState.Success) {
                withContext(Dispatchers.Main) {
                    // Casting starts at the local player's position.
                    CastScreenShower(this@FilmDetailViewModel, dev, state.data?.videoUrl, ep, dpPlayer.currentPositionWhenPlaying)()
                }
            }
        }, { CastScreenErrorHandler()(it) }, { CastScreenCompletion()() }, false, false)
    }

    fun castNextEpisode(dev: CastScreenDeviceBean?) {
        if (!hasNextEpisode()) return
        // The local selection moves to the next episode before the request, so it stays moved even
        // if the request fails.
        selectEpisode(episodeIndex + 1)
        val ep = episode ?: return
        launch({
            val state = filmDetailRepository.getVideoLogin(
                VideoBody(ep.id.toString(), movieId.toString(), selectedTrack?.languageId, video?.resolution)
            )
            if (state is ResState.Success) {
                // The next episode is cast from 0.
                withContext(Dispatchers.Main) { CastScreenShower(this@FilmDetailViewModel, dev, state.data?.videoUrl, ep, 0L)() }
            }
        }, { CastScreenErrorHandler()(it) }, { CastScreenCompletion()() }, false, false)
    }

    // ---------------------------------------------------------------- downloads

    /** Opens the download sheet, or tells a guest or a user without downloads left why not. */
    fun selectDownload(activity: FilmDetailActivity, isPlayer: Boolean = false) {
        val episodes = movie?.episodes ?: return
        // Called from the player, this returns at once, before any request.
        if (isPlayer) return
        launch({
            // A missing count is stored as 0 in mTimePair.
            val left = getUserDownloadCountTimes() ?: 0
            mTimePair = Pair(0, left)
            // Films (type 2), whether single or multi-language, get the film sheet; other types
            // get the episode sheet.
            if (movie?.movieType == 2 && !moreLanguageFilm) filmDownloadLiveData.postValue(episodes)
            else if (moreLanguageFilm) filmDownloadLiveData.postValue(episodes)
            else episodesDownloadLiveData.postValue(episodes)
        }, { selectDownloadErrorHandler(it) }, { selectDownloadDone() }, false, false)
    }

    fun refreshDownLoadTimesAndPostEvent() = launch({
        // Refreshes the count and broadcasts it on the download_start_and_remain_times bus key;
        // null becomes 0.
        mTimePair = Pair(0, getUserDownloadCountTimes() ?: 0)
        LiveDataBus.getInstance().with("download_start_and_remain_times", Int::class.java).postValue(mTimePair.second)
    }, {}, {}, false, false)

    /** Downloads left today; null when the server gives no answer. */
    suspend fun getUserDownloadCountTimes(): Int? {
        val result = filmDetailRepository.getUserDownloadDetail()
        val count = (result as? ResState.Success)?.data?.downloadCount
        // When no downloads are left, posts (1, 0) for members and (0, 0) for others. An unknown
        // count posts nothing.
        if (count != null && count <= 0) showUnDownDialogLiveData.postValue(Pair(if (VipHelper.instance.isMember()) 1 else 0, 0))
        return count
    }

    suspend fun canDownFilm(episodeId: Long): Boolean {
        // Starts false; checkFilmCanDownload decides what it holds on return.
        val state = Ref.BooleanRef()
        checkFilmCanDownload(episodeId, movieId, this, state)
        return state.element
    }

    fun checkMovieIfNeedShowAd(
        activity: FilmDetailActivity, videoBean: MovieResult.VideoBean, containerLayout: FrameLayout?,
        avatar: ImageView, imgDownload: ImageView, selectTrack: MovieResult.Track?
    ) {
        // Marks that the user chose a download; the LiveData gets false on this film path and true
        // on the episode path.
        mTempHasSelectedDown = true
        mTempHasSelectedDownLiveData.postValue(false)
        getDownloadAdState(activity) { need, adMaxBean ->
            launch({
                // need 1 with an ad config goes through the ad; 2, 0 or a null bean downloads
                // directly.
                if (need == 1 && adMaxBean != null) checkMovieNeedAd(this, activity, videoBean, containerLayout, avatar, imgDownload, selectTrack, adMaxBean)
                else checkMovieNeedDownload(this, containerLayout, activity, videoBean, avatar, imgDownload, selectTrack)
            }, ::onCheckMovieError, ::onCheckMovieComplete, false, false)
        }
    }

    fun checkEpisodesIfNeedShowAd(
        activity: FilmDetailActivity, videoBean: MovieResult.VideoBean, episodeBean: MovieResult.EpisodeBean,
        containerLayout: FrameLayout, avatar: ImageView, imgDownload: ImageView, selectTrack: MovieResult.Track?
    ) {
        mTempHasSelectedDown = true
        mTempHasSelectedDownLiveData.postValue(true)
        getDownloadAdState(activity) { need, adMaxBean ->
            if (need == 1 && adMaxBean != null) launch({
                // The ad path for one episode; the other branch downloads it without an ad.
                checkEpisodesAdFlow(this, episodeBean, activity, videoBean, containerLayout, avatar, imgDownload, selectTrack, adMaxBean)
            }, { onCheckEpisodesAdError(it) }, { checkEpisodesAdNoOp() }, false, false)
            else launch({
                checkEpisodesDownloadFlow(this, episodeBean, activity, videoBean, containerLayout, avatar, imgDownload, selectTrack)
            }, { EpisodesDownloadErrorHandler()(it) }, { EpisodesDownloadNoopAction()() }, false, false)
        }
    }

    /** 1: the download reward ad is on, 2: it is off, 0: the state could not be read. */
    private fun getDownloadAdState(context: Context, callback: (Int, AdsMaxStateBean?) -> Unit) {
        // need stays 0 when the body fails before setting it, which is the unreadable case.
        val need = Ref.IntRef()
        val bean = Ref.ObjectRef<AdsMaxStateBean?>()
        launch({
            // Members get no config and therefore need 2; others load config 10.
            bean.element = if (VipHelper.instance.isMember()) null else loadAdsConfig(context, 10)
            // A status of true gives 1, anything else gives 2.
            need.element = if (bean.element?.status == true) 1 else 2
            // checkResolutionAdDownload gets the same holder before the closing block hands need
            // and bean to the callback.
            checkResolutionAdDownload(need)
        }, DownloadAdStateErrorHandler(need), { loadDownloadAdState(need, callback, bean) }, false, false)
    }

    fun showAdThenDownload(
        activity: FilmDetailActivity, videoBean: MovieResult.VideoBean, containerLayout: FrameLayout?,
        avatar: ImageView?, imgDownload: ImageView?, selectTrack: MovieResult.Track?, adMaxBean: AdsMaxStateBean?
    ) {
        // Any missing view, track or config skips the ad and downloads right away.
        if (containerLayout == null || avatar == null || imgDownload == null || selectTrack == null || adMaxBean == null) {
            downloadFilmAfterAd(containerLayout, this, activity, videoBean, avatar, imgDownload, selectTrack)
            return
        }
        viewModelScope.launch {
            // The ad action runs in viewModelScope and is given that scope.
            MovieDownloadAdAction(this@FilmDetailViewModel, activity, videoBean, containerLayout, avatar, imgDownload, selectTrack, adMaxBean)(this)
        }
    }

    fun showMoveDownloadPlayerAd(
        activity: FilmDetailActivity, bean: MovieResult.VideoBean, containerLayout: FrameLayout?, avatar: ImageView,
        imgDownload: ImageView, selectTrack: MovieResult.Track, adMaxBean: AdsMaxStateBean
    ) {
        // The bottom ad sheet gets a listener holding the ad config and every download argument.
        BottomDownloadAdFragment.newInstance().also {
            it.mBottomDownloadAdFragmentListener =
                MoveDownloadAdListener(adMaxBean, this, activity, bean, containerLayout, avatar, imgDownload, selectTrack)
        }.show(activity.supportFragmentManager, "BottomDownloadAdFragment")
    }

    fun showDownloadEpisodesPlayerAd(
        activity: FilmDetailActivity, videoBean: MovieResult.VideoBean, episodeBean: MovieResult.EpisodeBean,
        containerLayout: FrameLayout, avatar: ImageView, imgDownload: ImageView, selectTrack: MovieResult.Track?,
        adMaxBean: AdsMaxStateBean?
    ) {
        // Without a track or config, the episode downloads with no ad.
        if (selectTrack == null || adMaxBean == null) {
            downloadEpisodes(activity, videoBean, episodeBean, containerLayout, avatar, imgDownload, selectTrack)
            return
        }
        BottomDownloadAdFragment.newInstance().also {
            it.mBottomDownloadAdFragmentListener = DownloadEpisodesPlayerAdListener(
                adMaxBean, this, activity, videoBean, episodeBean, containerLayout, avatar, imgDownload, selectTrack
            )
        }.show(activity.supportFragmentManager, "BottomDownloadAdFragment")
    }

    fun downloadFilm(
        activity: FilmDetailActivity, bean: MovieResult.VideoBean, containerLayout: FrameLayout, avatar: ImageView?,
        imgDownload: ImageView?, select: MovieResult.Track?
    ) {
        // A film downloads as its first episode; with no episodes, nothing is downloaded.
        val ep = movie?.episodes?.firstOrNull() ?: return
        downloadEpisodes(activity, bean, ep, containerLayout, avatar, imgDownload, select)
    }

    /** Queues one episode in the download service, or offers to restart one already stored. */
    fun downloadEpisodes(
        activity: FilmDetailActivity, bean: MovieResult.VideoBean, episodeBean: MovieResult.EpisodeBean,
        containerLayout: FrameLayout, avatar: ImageView?, imgDownload: ImageView?, select: MovieResult.Track?
    ) {
        // With no film loaded, nothing is downloaded.
        val film = movie ?: return
        launch({
            val dao = AppDatabase.getInstance(DqApplication.instance).filmEntityDao()
            val userId = currentUid()
            // Matches the user's stored rows by episode id alone; a match posts the download-again
            // dialog instead of starting a new task.
            val stored = dao.getAll(userId).firstOrNull { it.episodeId == episodeBean.id.toString() }
            if (stored != null) {
                showDialogLiveData.postValue(stored)
                return@launch
            }
            val state = filmDetailRepository.getVideoLogin(
                VideoBody(episodeBean.id.toString(), movieId.toString(), select?.languageId, bean.resolution)
            )
            // Only a Success with a url goes on. An Error shows its message, and a success without
            // a url ends silently.
            val url = (state as? ResState.Success)?.data?.videoUrl
            if (url == null) {
                if (state is ResState.Error) toastStr.postValue(state.exception.msg)
                return@launch
            }
            // Example: user 7, movie 42, episode 100 numbered 3 of a series titled Sky, with an
            // m3u8 url. That gives taskId 7-42-100 and the file Sky 3-42.ts in the Sky/ folder
            // under the download path. A film with an mp4 url would be Sky-42.mp4.
            val entity = FilmEntity(
                userId = userId, movieId = movieId.toString(), episodeId = episodeBean.id.toString(),
                movieParentId = movieId.toString(), type = film.movieType ?: 0, title = film.title.orEmpty(),
                number = episodeBean.number, totalNumber = film.totalNumber ?: 0,
                coverVerticalImage = film.coverVerticalImage, coverHorizontalImage = film.coverHorizontalImage,
                countries = film.countries, tags = film.tags, publishTime = film.publishTime ?: 0,
                duration = episodeBean.duration ?: 0, languageId = select?.languageId, languageName = select?.languageName,
                abbreviate = select?.abbreviate, resolution = bean.resolution, size = bean.size, total = bean.size ?: 0,
                taskId = "$userId-$movieId-${episodeBean.id}",
                localPath = DownloadConstant.getDownloadPath(activity) + film.title.orEmpty() + "/",
                localFileName = (if (film.movieType == 2) film.title.orEmpty() else "${film.title.orEmpty()} ${episodeBean.number}") +
                    "-$movieId." + if (url.contains(".m3u8")) "ts" else "mp4"
            )
            // The id that insert returns becomes uid, so the service gets the stored row's key.
            entity.uid = dao.insert(entity)
            episodeBean.state = 2
            withContext(Dispatchers.Main) {
                // This cast cannot fail, because url is non-null only for a Success. The service
                // also receives the response's subtitles.
                DownloadService.start(activity, url, entity, (state as ResState.Success).data?.subtitles)
                toastCenterStr.postValue(activity.getString(R.string.download_start))
            }
        }, {}, {}, false, true)
    }

    /** Starts a stored download again after the user confirmed it. */
    fun resetDownload(activity: Activity, entity: FilmEntity) = launch({
        // Uses the stored row's episode, movie, language and resolution to get a fresh url.
        // Without one, nothing restarts and nothing is shown.
        val state = filmDetailRepository.getVideoLogin(VideoBody(entity.episodeId, entity.movieId, entity.languageId, entity.resolution))
        val url = (state as? ResState.Success)?.data?.videoUrl ?: return@launch
        // Restarts without passing subtitles, unlike downloadEpisodes.
        withContext(Dispatchers.Main) { DownloadService.start(activity, url, entity) }
    }, { if (movie?.movieType == 2) resetDownloadFilmFailure(it) else resetDownloadEpisodeFailure(it) }, {}, false, true)

    // ---------------------------------------------------------------- ads

    private suspend fun loadAdsConfig(context: Context, id: Int): AdsMaxStateBean? {
        // All ad configs are fetched once per process. A failure leaves the flag false, so the
        // next call tries again.
        if (!AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
            val result = adsRepository.getAllQueryIds(AppUtils.getPackageName(context))
            if (result is ResState.Success) {
                AdsConfig.ALL_ADS_CONFIG = result.data
                AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
            }
        }
        // May be null when the id is missing or the fetch never succeeded.
        return AdsConfig.getAdsConfigBean(id)
    }

    private suspend fun ownAds(locationId: Int): BannerBean? {
        // Own banners are requested with clientType 1, the location and the package name; anything
        // but a Success gives null.
        val params = hashMapOf(
            "clientType" to "1", "locationId" to locationId.toString(),
            "packageName" to AppUtils.getPackageName(DqApplication.instance)
        )
        return (homePageRepository.getBannerByClientAndLocation(params) as? ResState.Success)?.data
    }

    /**
     * Members get none of the ads guarded by this check.
     */
    private fun noAds() = VipHelper.instance.isMember()

    fun getAdState(context: Context) {
        if (noAds()) return
        // Config 6 becomes closeViewBean, which sets the reward ad timing.
        launch({ closeViewBean = loadAdsConfig(context, 6) }, AdStateErrorHandler, AdStateCallback, false, false)
    }

    fun getCastAdState(context: Context) = launch({
        // Config 8 is stored globally in AdsConfig and is loaded for members too.
        AdsConfig.CAST_ADS_PLAYER_BEAN = loadAdsConfig(context, 8)
    }, CastAdStateErrorHandler(), CastAdStateCompletion(), false, false)

    fun getPlayPauseAdState(context: Context) {
        if (noAds()) return
        // Config 9 is stored in playPauseAds.
        launch({ playPauseAds = loadAdsConfig(context, 9) },
            FilmDetailViewModelGetPlayPauseAdState2(), FilmDetailViewModelGetPlayPauseAdState3(), false, false)
    }

    fun getResolutionAdState(context: Context, callback: (AdsMaxStateBean?) -> Unit) = launch({
        // Members always get the empty callback; otherwise config 7 with status true goes to the
        // callback on the main thread.
        val bean = if (noAds()) null else loadAdsConfig(context, 7)
        if (bean?.status == true) withContext(Dispatchers.Main, FilmDetailViewModelGetResolutionAdState111(callback, bean))
        else withContext(Dispatchers.Main) { invokeResolutionCallbackEmpty(callback) }
    }, { handleResolutionAdError(it, callback) }, { onCheckResolutionFinished() }, false, false)

    fun getAdsWhiteList_2() = launch({
        // A result other than Success leaves the list null.
        adsWhiteList = (settingRepository.getAdsWhiteList() as? ResState.Success)?.data
    }, AdsWhiteListErrorHandler(), AdsWhiteListCompletion(), false, false)

    fun getInsertScreenAds() {
        if (noAds()) return
        launch({
            // Location 1016; if there is no banner, nothing is posted.
            val banner = ownAds(1016) ?: return@launch
            adsDailogLiveData.postValue(AdsBean(ownerAds = banner))
        }, FilmDetailViewModelGetInsertScreenAds2(), FilmDetailViewModelGetInsertScreenAds3(), false, false)
    }

    fun getFilmDetailAdsConfig() = launch({
        adsRepository.getFilmDetailAdsConfig()
    }, ::onFilmDetailAdsConfigError, ::onFilmDetailAdsConfigDone, false, false)

    fun getDetailAds() {
        if (noAds()) return
        // The location 1015 result is posted even when the banner is null.
        launch({ detailAdsLiveData.postValue(AdsBean(ownerAds = ownAds(1015))) }, DetailAdsErrorHandler(), DetailAdsCompletion(), false, false)
    }

    fun getFullScreenAds_2() {
        if (noAds()) return
        launch({
            // Stores the banner at location 1017 and whether config 1 is on.
            fullScreenAds = ownAds(1017)
            fullScreenAdsState = AdsConfig.getAdsConfigBean(1)?.status == true
        }, ::onFullScreenAdsError, {}, false, false)
    }

    fun getFullScreen45MinAds_2() {
        if (noAds()) return
        launch({
            // The 45-minute pair: banner location 1018 and config 15.
            fullScreen45MinAds = ownAds(1018)
            fullScreen45MinAdsState = AdsConfig.getAdsConfigBean(15)?.status == true
        }, ::onFullScreen45MinAdsError, {}, false, false)
    }

    fun getGameBanner_2() = launch({
        // The game banner is fetched only when location 1027 is enabled, even for members;
        // getGameBannerVisible still excludes members.
        gameBannerState = (adsRepository.getAdsState(1027) as? ResState.Success)?.data
        if (gameBannerState?.enable == true) gameBanner = ownAds(1027)
    }, ::onGameBannerError, ::onGameBannerDone, false, false)

    fun getGameBannerVisible() = !noAds() && gameBannerState?.enable == true

    fun getGameBannerState() = gameBannerState

    fun getGameBanner() = gameBanner

    fun getCurrentPlayAdsBanner() = fullScreenAds

    fun showAdsType(ownerAds: BannerBean?, show: Boolean) {
        // show true reports type 2 and false reports type 1; a banner without an id reports
        // nothing.
        ownerAds?.id?.let { showAds(it, if (show) 2 else 1) }
    }

    fun showGameType(banner: BannerBean?, show: Boolean) = showAdsType(banner, show)

    fun clickAds(activity: FilmDetailActivity, bannerData: BannerBean?) {
        // A click is first reported as type 1, the same as a hidden banner, and then redirected.
        showAdsType(bannerData, false)
        launch({ clickAdsRedirect(activity, bannerData) }, ::onClickAdsError, ::onClickAdsComplete, false, false)
    }

    fun clickGame(activity: FilmDetailActivity) {
        showGameType(gameBanner, false)
        launch({ clickAdsRedirect(activity, gameBanner) }, ::onClickGameError, ::onClickGameComplete, false, false)
    }

    fun reportAdEvent(eventType: Int, type: Int, context: Context) = launch({
        reportAdEventRequest(eventType, type, context, this)
    }, ::reportAdEventFailure, ::reportAdEventDone, false, false)

    fun adsTime(showing: Boolean) {
        // A showing ad pauses watch time. Once the ad closes, counting resumes unless the screen
        // is known to be paused.
        if (showing) stopTimer() else if (isResumed != false) startTiming()
    }

    fun rewardAdsStartTime() {
        // Starts the interval that showRewardAds waits out.
        startTimeSystemTime = System.currentTimeMillis()
        rewardAdsTime = true
    }

    private var rewardTimerJob: Job? = null

    /** Counts down to the reward ad in the last seconds of the interval the ad config gives. */
    fun showRewardAds(progress: Int, position: Int, duration: Int) {
        // Members get no countdown, and a running countdown is not restarted.
        if (noAds() || rewardTimerJob?.isActive == true) return
        val config = closeViewBean ?: return
        // With no config or no interval, there is no countdown.
        val interval = (config.displayIntervalSeconds ?: return) * 1000L
        // Example: an interval of 600 s and showRewardTime of 30 wait 630,000 ms after
        // rewardAdsStartTime, so at 500,000 ms elapsed this returns.
        if (rewardAdsTime && System.currentTimeMillis() - startTimeSystemTime < interval + showRewardTime * 1000) return
        rewardTimerJob = viewModelScope.launch {
            // From 5, the toast gets 5, 4, 3, 2, 1, 0 one second apart, six values over about six
            // seconds, then -1 to end.
            for (num in (config.countDownSeconds ?: 5) downTo 0) {
                showAdsToastLiveData.postValue(num)
                delay(1000)
            }
            showAdsToastLiveData.postValue(-1)
        }
    }

    fun showRewardAds() {
        // Posts config 6's id, or null when that config was never loaded.
        showRewardAdsLiveData.postValue(closeViewBean?.id)
    }

    fun stopRewardAdsTimer() {
        // Cancels the countdown before -1 is posted, so a later call can start a new one.
        rewardTimerJob?.cancel()
        rewardTimerJob = null
    }
}
