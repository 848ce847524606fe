/*
 * Drives playback of downloaded films and their local subtitles, and for non-members may show a
 * reward ad before playback. Ad gating checks VIP status and the ad config, then a per-user,
 * per-movie, per-episode database record, and finally runs or defers the caller's callback.
 * Subtitle state lives in `subtitles` plus `subtitleSelectedId`: `makeSubtitleNotNull` picks a
 * default, `updateSelectSubtitle` syncs the `isSelected` flags, and `getSelectedSubtitle` converts
 * the choice for the player. `dpPlayer` and `filmEntity` are lateinit and must be assigned before
 * the ad, playback, subtitle-switch or save methods run. `play` should run before `changePlay`
 * because it sets `playerTitle`, which the rebuilt source reuses.
 */
package com.nornelix.daqiandy.ui.localplay

import android.content.Context
import androidx.lifecycle.MutableLiveData
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.utils.DateUtil
import com.nornelix.daqiandy.utils.DeviceUtils
import com.nornelix.base.utils.FileUtils
import com.nornelix.daqiandy.widgets.ads.AdsTopVIewUtil
import com.nornelix.daqiandy.widgets.ads.max.YowinRewardView
import com.nornelix.daqiandy.widgets.player.JZMediaExo
import com.nornelix.daqiandy.widgets.player.LocalPlayer
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalPlayViewModel : BaseViewModel() {

    /**
     * Read without an initialization check by `changeUrl`, `changePlay` and `play`, so touching it
     * before assignment throws.
     */
    lateinit var dpPlayer: LocalPlayer
    /**
     * Supplies the ids for the daily ad lookup and is mutated in place by `savePlayingPosition`.
     */
    lateinit var filmEntity: FilmEntity

    //存储的列表信息
    internal val downloadRepository: DownloadRepository by lazy {
        DownloadRepository()
    }
    var finishedData: MutableLiveData<List<FilmEntity>> = MutableLiveData()

    /**
     * Set by `play` and reused by `changePlay`, so switching subtitles keeps the episode title; it
     * stays empty until `play` runs.
     */
    var playerTitle: String = ""


    //添加字幕相关的数据
    var isShowSubtitleView = UnPeekLiveData<Boolean>() //展示
    var clickIsShowSubtitleView = UnPeekLiveData<Boolean>() //手动点击展示的
    var subtitles: MutableList<SubtitleEntity> = mutableListOf()
    /**
     * Null means no choice yet; it is matched against `SubtitleEntity.languageId`.
     */
    var subtitleSelectedId: Long? = null
    var closeActivity: MutableLiveData<Boolean> = MutableLiveData()


    //展示广告 关于本地观看前广告
    internal val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }

    /**
     * 检测是否显示播放器广告
     */
    fun checkIsNetPlayerAd(callback: () -> Unit) {
        // Members, a missing `LOCAL_PLAYER_AD` config, or a config whose status is not true all
        // skip the ad and run the callback at once.
        if (VipHelper.instance.isMember()) {
            callback.invoke()
        } else {
            if (AdsConfig.LOCAL_PLAYER_AD != null) {
                if (AdsConfig.LOCAL_PLAYER_AD?.status == true) {
                    checkDBHasPlayerAd(callback)
                } else {
                    callback.invoke()
                }
            } else {
                callback.invoke()
            }
        }
    }

    /**
     * 查询数据库中今天是否已看过本地播放广告
     */
    fun checkDBHasPlayerAd(callback: () -> Unit) {
        // The second lambda runs the callback directly, so a failed lookup still starts playback
        // without an ad.
        launch({
            val dao =
                AppDatabase.getInstance(DqApplication.instance).localFilmDailyAdDao()
                    .findLocalFilmDailyAdEntity(
                        filmEntity.userId,
                        filmEntity.movieId,
                        filmEntity.episodeId
                    )
            if (null != dao) {
                // A record stamped today skips the ad. A record from another day, or no record at
                // all, shows the ad.
                if (DateUtil.isSameDataTime(System.currentTimeMillis(), dao.timeStamp)) {
                    LogUtils.log("广告 -- 数据库查询：今天已经看过广告 -- ")
                    // The callback and the ad display are switched to the main dispatcher because
                    // they drive the player and the UI.
                    withContext(Dispatchers.Main) {
                        callback.invoke()
                    }
                } else {
                    LogUtils.log("广告 -- 数据库查询：数据库有记录 但不是今天看的广告 -- ")
                    withContext(Dispatchers.Main) {
                        showPlayerAd(callback)
                    }
                }
            } else {
                LogUtils.log("广告 -- 数据库查询：今天没看过广告 -- ")
                withContext(Dispatchers.Main) {
                    showPlayerAd(callback)
                }
            }
        }, {
            callback.invoke()
        }, {}, false, false)
    }

    fun showPlayerAd(callback: () -> Unit) {
        LogUtils.log("广告 看本地广告----")
        // Each showing registers a new listener that wraps this call's callback, so an earlier
        // callback is not reused.
        YowinRewardView.instance.setRewardListener(PlayerAdRewardListener(callback, Ref.BooleanRef(), this))
        // The first two fields both use the `max_add_view_tip` string.
        var bean: AdsTopVIewUtil.TopViewContentBean = AdsTopVIewUtil.TopViewContentBean(
            DqApplication.instance.getString(R.string.max_add_view_tip),
            DqApplication.instance.getString(
                R.string.max_add_view_tip
            ),
            DqApplication.instance.getString(R.string.close_ad),
            DqApplication.instance.getString(R.string.max_add_view_keep_ad),
        )

        YowinRewardView.instance.showAd(
            "reward_before_download_ads",
            false,
            AdsConfig.LOCAL_PLAYER_AD,
            bean,
            false,
            null,
            false
        )
    }

    /**
     * 获取数据中存储的内容
     */
    fun getLocalList(context: Context, uid: Long, movieId: String) {
        launch({
            val zipFileList =
                downloadRepository.getFinishedFilms(context, uid, movieId)
            // `postValue` hands the list to observers on the main thread from whichever thread the
            // block runs on.
            finishedData.postValue(zipFileList)
        }, {}, {}, false, false)
    }

    /**
     * 检测本地 字幕列表信息 默认展示
     */
    fun checkLocalSubtitle(
        context: Context,
        uid: Long,
        movieId: String,
        type: Int,
        episodeId: String?,
        isClick: Boolean = false
    ) {
        launch(
            {
                val list = downloadRepository.getLocalSubtitles(context, uid, movieId, type, episodeId)
                // Replaces the whole list. `makeSubtitleNotNull` then fills in a default only when
                // no id has been chosen yet.
                subtitles = list.toMutableList()
                makeSubtitleNotNull(subtitles)
                // The view is shown exactly when at least one subtitle exists. The failure lambda
                // posts false to the same LiveData instead.
                isShowSubtitleView.postValue(subtitles.isNotEmpty())
                if (isClick) {
                    clickIsShowSubtitleView.postValue(subtitles.isNotEmpty())
                }
            }, { _ ->
                isShowSubtitleView.postValue(false)
                if (isClick) {
                    clickIsShowSubtitleView.postValue(false)
                }
            }, {}, false, false
        )
    }


    /**
     * 当前播放器不是本播放器时重新设置数据源，否则直接切换播放地址
     */
    private fun changeUrl(source: JZDataSource, currentPosition: Long) {
        // If another player is current, a full `setUp` is done: screen 1 in landscape, 0 in
        // portrait, seeking to the saved position before starting. Otherwise the current player
        // just swaps its source.
        if (Jzvd.CURRENT_JZVD != dpPlayer) {
            dpPlayer.setUp(source, if (DeviceUtils.isLand(dpPlayer.context)) {
                1
            } else {
                0
            }, JZMediaExo::class.java)
            dpPlayer.seekToInAdvance = currentPosition
            dpPlayer.startVideo()
        } else {
            dpPlayer.changeUrl(source, currentPosition)
        }
    }

    /**
     * 这里通过切换字幕的方式来进行重新播放
     */
    fun onChangeSubtitle(languageId: Long?) {
        // The order matters: store the id, sync the flags, then rebuild the source.
        subtitleSelectedId = languageId
        updateSelectSubtitle()
        //这里切到字幕播放器进行播放
        changePlay()
    }

    /**
     * 切换字幕进行播放的地方
     */
    fun changePlay() {
        val jzDataSource = dpPlayer.jzDataSource
        // With no data source or URL map there is nothing to replay, so the method returns without
        // touching the player.
        val map = jzDataSource?.urlsMap ?: return

        val jzDataSourceNew = JZDataSource(map, playerTitle)
        val obj: MutableList<Any> = mutableListOf()
        getSelectedSubtitle()?.let {
            obj.add(it)
        }

        // `objects` stays unset when nothing is selected, so the new source carries no subtitle.
        if (obj.isNotEmpty()) {
            jzDataSourceNew.objects = obj.toTypedArray()
        }
        // Resumes at the current position, so switching subtitles does not restart the film.
        changeUrl(jzDataSourceNew, dpPlayer.currentPositionWhenPlaying)
    }

    /**
     * 把本地字幕转换成播放器使用的字幕
     */
    fun changeSubtitle(entity: SubtitleEntity): MovieResult.Subtitle {
        LogUtils.print("获取当前的字幕url为 =" + File(entity.url).path + " ")
        return MovieResult.Subtitle(
            entity.abbreviate,
            null,
            languageId = entity.languageId,
            title = entity.title,
            url = "file://" + entity.url,
            isSelected = entity.isSelected
        )
    }

    /**
     * 获取当前选中的字幕，并更新列表的选中状态
     */
    fun getSelectedSubtitle(): MovieResult.Subtitle? {
        if (subtitles.isEmpty()) {
            return null
        }
        var subtitle: MovieResult.Subtitle? = null
        // A default is picked only when none is chosen yet.
        if (subtitleSelectedId == null) {
            makeSubtitleNotNull(subtitles)
        }
        // Every entry is re-flagged. If several share the id, the last one is returned; if none
        // matches, null is returned and all entries are deselected.
        subtitles.forEach {
            if (it.languageId == subtitleSelectedId) {
                it.isSelected = true
                subtitle = changeSubtitle(it)
            } else {
                it.isSelected = false
            }
        }
        return subtitle
    }

    private fun getFullTitle(mFilmEntity: FilmEntity): String {
        // For example, totalNumber 10, number 3 and type 1 give the title plus the
        // `detail_film_number` string formatted with 3. A non-positive totalNumber, a null or
        // non-positive number, or any type other than 1 gives the plain title.
        return if (mFilmEntity.totalNumber <= 0 || mFilmEntity.number == null || mFilmEntity.number!! <= 0) {
            mFilmEntity.title
        } else {
            if (mFilmEntity.type == 1) {
                //仅电视剧类型
                mFilmEntity.title + " " + String.format(
                    DqApplication.instance.getString(R.string.detail_film_number),
                    mFilmEntity.number
                )
            } else {
                mFilmEntity.title
            }
        }
    }


    /**
     * Acts only when no id is chosen and the list is non-empty. It takes the last entry already
     * flagged selected, or else the first entry's languageId.
     */
    private fun makeSubtitleNotNull(subtitles: MutableList<SubtitleEntity>) {
        if (subtitleSelectedId == null && subtitles.isNotEmpty()) {
            subtitles.forEach {
                if (it.isSelected == true) {
                    subtitleSelectedId = it.languageId
                }
            }
            if (subtitleSelectedId == null) {
                subtitleSelectedId = subtitles[0].languageId
            }
        }
    }


    /**
     * 根据获取字幕数据库标识来进行数据查询
     */
    fun getLocalSubtitleList(
        context: Context,
        uid: Long,
        movieId: String,
        type: Int,
        episodeId: String?
    ) {
        launch(
            {
                val list = downloadRepository.getLocalSubtitles(context, uid, movieId, type, episodeId)
                subtitles = list.toMutableList()
                // Unlike `checkLocalSubtitle`, this picks no default and posts no visibility; it
                // only reapplies the current id to the new list.
                updateSelectSubtitle()
            }, {}, {}, false, false
        )
    }


    /**
     * 更新字幕列表的选择
     */
    fun updateSelectSubtitle() {
        LogUtils.log("updateSelectSubtitle = 选择字幕id:$subtitleSelectedId")
        subtitles.forEach {
            // A null id deselects every entry whose languageId is non-null.
            it.isSelected = (it.languageId == subtitleSelectedId)
            if (it.isSelected == true) {
                LogUtils.log("updateSelectSubtitle = 被选择字幕的信息:$it")
            }
        }
    }


    /**
     * 播放本地影片
     */
    fun play(
        mFilmEntity: FilmEntity
    ) {
        playerTitle = getFullTitle(mFilmEntity)
        val dataSource = JZDataSource(
            mFilmEntity.localPath + FileUtils.formatFileName(
                mFilmEntity.localFileName
            ), playerTitle
        )
        // The screen is captured before `setUp` forces screen 1. If the player was not already at
        // screen 1, it is sent fullscreen.
        val screen = dpPlayer.screen
        dpPlayer.setUp(dataSource, 1, JZMediaExo::class.java)
        if (screen != 1) {
            dpPlayer.gotoFullscreen()
        }
        // Playback is only preloaded here, not started.
        dpPlayer.startPreloading()
    }

    /**
     * 数据保存
     */
    fun savePlayingPosition(progress: Int, currentPositionWhenPlaying: Long, context: Context) {
        launch({
            // Mutating the shared `filmEntity` means later reads see the saved position even
            // before the repository write finishes.
            filmEntity.playingPosition = currentPositionWhenPlaying
            filmEntity.progressPosition = progress
            downloadRepository.saveLocalPlayPosition(context, filmEntity)
        }, {}, {}, false, false)
    }


    /**
     * 上报广告事件
     */
    fun reportAdEvent(eventType: Int, type: Int, context: Context) {
        LogUtils.log("上报事件 --$eventType -- 上报事件动作${type}---")
        launch(
            {
                // This resolves to a four-argument `reportAdEvent` that takes this view model, not
                // a recursive call to this method.
                reportAdEvent(eventType, type, context, this@LocalPlayViewModel)
            },
            {},
            {},
            false,
            false
        )
    }
}
