/*
 * Backs a screen that lists one movie's downloaded and downloading episodes. getData loads stored
 * FilmEntity rows into episodes as list items: type 3 for state 0 rows, which open in
 * LocalPlayActivity, and type 2 for every other row. Changes reach the screen through the LiveData
 * fields. Starting a download goes through startDownload, which fetches a fresh URL before calling
 * DownloadService; stopping calls DownloadService.stopTask directly. updateView and stopView fold
 * outside state changes into the same list. The selection methods keep deleteTotalSize as the
 * running size of the selected rows, and delete removes the rows while deleteItem blocks updates.
 */
package com.nornelix.daqiandy.ui.episode

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.arialyy.aria.core.Aria
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.constants.DownloadConstant
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.download.DownloadTaskRegistry
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.requestBody.VideoBody
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.room.entity.SubtitleEntity
import com.nornelix.daqiandy.ui.download.DownloadRepository
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import com.nornelix.base.utils.FileUtils
import java.util.concurrent.atomic.AtomicBoolean

class EpisodeDownloadViewModel : BaseViewModel() {

    /**
     * Lazy, so each repository is built only on first use.
     */
    private val downloadRepository: DownloadRepository by lazy { DownloadRepository() }
    private val filmDetailRepository: FilmDetailRepository by lazy { FilmDetailRepository() }

    /**
     * edit() negates this with !!, so it must always hold a non-null value; the false initial
     * value makes the first toggle safe.
     */
    var editLiveData = MutableLiveData<Boolean>(false)

    var episodeLiveData = MutableLiveData<MutableList<MultipleDownloadItem>>()
    /**
     * Shared by getData, clickItem, updateView and delete; the LiveData fields post this same
     * instance, so observers see its in-place changes.
     */
    var episodes = mutableListOf<MultipleDownloadItem>()

    //刷新UI
    var downloadDiffLiveData = MutableLiveData<MutableList<MultipleDownloadItem>>()

    //刷新删除的UI
    var downloadDeleteLiveData = MutableLiveData<MutableList<MultipleDownloadItem>>()
    /**
     * Set by delete before its coroutine starts and cleared in its complete block; while it is
     * true, stopView and updateView return early so state events cannot rewrite a row being
     * removed.
     */
    var deleteItem = AtomicBoolean(false)

    //页面是否为空
    var emptyStatLiveData = MutableLiveData<Boolean>(false)
    /**
     * getData posts 1 when the first unfinished row is downloading (state 2), 2 when it is in
     * state 1 or 3, and 0 when there is none; stopView and updateView post 0 when every row is
     * state 0.
     */
    var downloadingLiveData = MutableLiveData<Int?>()
    /**
     * Index of the row last opened by clickItem; -1 until one is opened.
     */
    var playPosition = -1
    var playPositionLiveData = MutableLiveData<Boolean>()

    /**
     * Parent movie id checked by updateView; reading it before it is assigned throws.
     */
    lateinit var moveId: String

    var deleteTotalSizeLiveData = MutableLiveData<Long>()

    /**
     * Rows as returned by the repository's ordered query in getData.
     */
    var localData: MutableList<FilmEntity>? = null

    //刷新UI选中状态
    var downloadStateLiveData = MutableLiveData<MutableList<MultipleDownloadItem>>()
    /**
     * Running size of the selected rows; clamped at zero in selectFilm and reset by selectItem and
     * deleteSelect.
     */
    var deleteTotalSize = 0L
    var selectStateLiveData = MutableLiveData<Boolean>(false)

    fun edit() {
        editLiveData.value = !editLiveData.value!!
    }

    fun initData() {
        Aria.download(this).register()
    }

    override fun onCleared() {
        super.onCleared()
        Aria.download(this).unRegister()
    }

    /**
     * Treats selectState as the row's new state: an unselected row subtracts its size and a
     * selected row adds it. Size is total for state 0; otherwise downloadPosition is read as a
     * percent of total, e.g. 40 / 100.0 * 500 = 200. A position past the end is ignored.
     */
    fun selectFilm(data: MutableList<MultipleDownloadItem>, position: Int) {
        if (data.size <= position) return
        if (!data.get(position).selectState) {
            deleteTotalSize =
                deleteTotalSize - if (data.get(position).filmEntity != null && data.get(position).filmEntity!!.state == 0) {
                    data.get(position).filmEntity!!.total
                } else {
                    (data.get(position).filmEntity?.downloadPosition
                        ?: 0) / 100.0 * data.get(position).filmEntity!!.total
                }.toLong()
        } else {
            deleteTotalSize =
                deleteTotalSize + if (data.get(position).filmEntity != null && data.get(position).filmEntity!!.state == 0) {
                    data.get(position).filmEntity!!.total
                } else {
                    (data.get(position).filmEntity?.downloadPosition
                        ?: 0) / 100.0 * data.get(position).filmEntity!!.total
                }.toLong()
        }
        // Keeps the posted size from dropping below zero.
        if (deleteTotalSize < 0) {
            deleteTotalSize = 0
        }
        deleteTotalSizeLiveData.postValue(deleteTotalSize)
        // Recomputes the select-all flag after this change.
        changeState(data)
    }

    /**
     * True only when every row is selected; an empty list also yields true.
     */
    fun changeState(data: MutableList<MultipleDownloadItem>) {
        var isAllSelect = true
        for (i in data.indices) {
            if (!data.get(i).selectState) {
                isAllSelect = false
            }
        }
        selectStateLiveData.value = isAllSelect
    }

    /**
     * Works as a select-all toggle. If every row is already selected, each row is flipped to
     * unselected and the total goes to 0. Otherwise every row is selected and the total is rebuilt
     * from zero. An empty list counts as all selected.
     */
    fun selectItem(data: MutableList<MultipleDownloadItem>) {
        var isAllSelect = true
        for (i in data.indices) {
            if (!data.get(i).selectState) {
                isAllSelect = false
            }
        }

        //取消选中
        if (isAllSelect) {
            deleteTotalSize = 0
            deleteTotalSizeLiveData.postValue(0)
            data.forEach { multipleDownloadItem ->
                multipleDownloadItem.selectState = !multipleDownloadItem.selectState
            }
            selectStateLiveData.value = false
            // Analytics code 3 is sent only when everything is deselected.
            UMEventUtil.downLoadEvent(3)
        } else { // 选中
            deleteTotalSize = 0
            data.forEach { multipleDownloadItem ->
                multipleDownloadItem.selectState = true
                // A missing entity counts as state 0 with total 0. States 1–3 use the percent of
                // total, with total falling back to 1; e.g. 25 and 800 give 200. Any other state
                // adds 0.
                deleteTotalSize += when (multipleDownloadItem.filmEntity?.state ?: 0) {
                    0 -> {
                        multipleDownloadItem.filmEntity?.total ?: 0
                    }
                    1, 2, 3 -> {
                        (multipleDownloadItem.filmEntity?.downloadPosition
                            ?: 0) / 100.0 * (multipleDownloadItem.filmEntity?.total ?: 1)
                    }
                    else -> {
                        0
                    }
                }.toLong()
            }
            selectStateLiveData.value = true
            deleteTotalSizeLiveData.postValue(deleteTotalSize)
        }
        // Posts the same list so the selection marks redraw.
        downloadStateLiveData.value = data
    }

    /**
     * When selected is true, each row in state 1 or 3 is restarted and shown as downloading (2) at
     * once, before startDownload's URL request returns. When it is false, each downloading row is
     * stopped and marked paused (3). episodeLiveData is posted once per changed row.
     */
    fun startOrPause(activity: FragmentActivity, selected: Boolean, data: MutableList<MultipleDownloadItem>) {
        if (selected) {
            data.forEach { multipleDownloadItem ->
                if ((multipleDownloadItem.filmEntity != null && multipleDownloadItem.filmEntity!!.state == 1) || (multipleDownloadItem.filmEntity != null && multipleDownloadItem.filmEntity!!.state == 3)) {
                    multipleDownloadItem.filmEntity?.let { filmEntity ->
                        startDownload(activity, filmEntity)
                        // Set right after startDownload is launched; startDownload sets it back to
                        // 3 if the URL request fails.
                        filmEntity.state = 2
                        episodeLiveData.postValue(episodes)
                    }
                }
            }
        } else {
            data.forEach { multipleDownloadItem ->
                if (multipleDownloadItem.filmEntity != null && multipleDownloadItem.filmEntity!!.state == 2) {
                    multipleDownloadItem.filmEntity?.let { filmEntity ->
                        DownloadService.stopTask(
                            activity,
                            filmEntity.taskId!!
                        )
                        // A task that is being merged keeps its UI state
                        if (filmEntity.m3U8TaskId != null && DownloadTaskRegistry.mergerTsTaskSet?.contains(filmEntity.m3U8TaskId!!) == true) {
                            LogUtils.log("stopDownloadTask===合并时不更新UI")
                            // Leaves only this row unchanged; the loop goes on to the next row.
                            return@let
                        }
                        filmEntity.state = 3
                        episodeLiveData.postValue(episodes)
                    }
                }
            }
        }
    }

    /**
     * Appends to episodes without clearing it first. The downloading summary is computed inside
     * the same coroutine, after the rows are posted.
     */
    fun getData(context: Context, movieId: String) {
        var isDownload = false
        launch({
            localData = downloadRepository.getEpisodeAllOrderBy(context, movieId) as MutableList<FilmEntity>
            localData?.forEach { filmEntity ->
                if (filmEntity.state == 0) {
                    // clickItem plays type 3 rows and starts or stops type 2 rows.
                    episodes.add(MultipleDownloadItem(3, filmEntity))
                } else {
                    episodes.add(MultipleDownloadItem(2, filmEntity))
                }
            }
            episodeLiveData.postValue(episodes)

            // Because of the break, only the first row in states 1–3 decides the value; e.g. rows
            // in states [3, 2] post 2, not 1.
            localData?.run {
                for (item in this) {
                    if (item.state == 2 || item.state == 1 || item.state == 3) {
                        isDownload = true
                        if (item.state == 2) {
                            downloadingLiveData.postValue(1)
                        } else {
                            downloadingLiveData.postValue(2)
                        }
                        break
                    }
                }
            }

            if (!isDownload) {
                // Also reached when no rows were loaded.
                downloadingLiveData.postValue(0)
            }
        }, error = {
        }, complete = {
        })
    }

    /**
     * Indexes episodes, not the adapter's list; an index past the end is ignored.
     */
    fun clickItem(context: Context, position: Int) {
        if (position >= episodes.size) {
            return
        }
        val multipleDownloadItem = episodes.get(position)
        when (multipleDownloadItem.itemType) {
            2 -> {
                val filmEntity = multipleDownloadItem.filmEntity
                // A downloading row is stopped; any other type 2 row is restarted through
                // startDownload.
                if (filmEntity != null && filmEntity.state == 2) {
                    DownloadService.stopTask(
                        context,
                        filmEntity.taskId!!
                    )
                    // A task that is being merged keeps its UI state
                    if (filmEntity.m3U8TaskId != null && DownloadTaskRegistry.mergerTsTaskSet?.contains(filmEntity.m3U8TaskId!!) == true) {
                        LogUtils.log("stopDownloadTask===合并时不更新UI")
                        // Returning here also skips the post below, so the row keeps its state on
                        // screen.
                        return
                    }
                    filmEntity.state = 3
                } else {
                    startDownload(context, filmEntity!!)
                    filmEntity.state = 2
                }
                episodeLiveData.postValue(episodes)
            }
            3 -> {
                playPosition = position
                LocalPlayActivity.open(context, multipleDownloadItem.filmEntity)
            }
        }

    }

    /**
     * Fetches a fresh video URL for the entity's episode, language and resolution, then hands it
     * to DownloadService. On an error result a toast is shown and the entity, which the caller
     * set to state 2, goes back to paused (3).
     */
    private fun startDownload(context: Context, filmEntity: FilmEntity) {
        launch({
            var videoBody = VideoBody(
                filmEntity.episodeId,
                filmEntity.movieId,
                filmEntity.languageId,
                filmEntity.resolution
            )
            when (val resState =
                filmDetailRepository.getVideoLogin(videoBody)) {
                is ResState.Success -> {
                    val url = resState.data?.videoUrl
                    if (url != null) {
                        // On success the state 2 set by the caller stays as it is.
                        DownloadService.start(context, url, filmEntity)
                    } else {
                        // A success that carries no URL is handled like an error.
                        filmEntity.state = 3
                        episodeLiveData.postValue(episodes)
                    }
                }
                is ResState.Error -> {
                    LogUtils.logError("loadProjectTree: ResState.===" + resState.exception)
                    toastStr.postValue(resState.exception.msg)
                    filmEntity.state = 3
                    episodeLiveData.postValue(episodes)
                }
            }

        }, error = {
            filmEntity.state = 3
            episodeLiveData.postValue(episodes)
        }, complete = {
        })
    }

    /**
     * Marks each row that has no entity or is not in state 0 as paused, and posts a pause toast
     * for each such row. The list is then posted. 0 goes to downloadingLiveData only when every
     * row has an entity in state 0, which includes an empty list.
     */
    fun stopView(data: MutableList<MultipleDownloadItem>, context: Context) {
        // Ignored while a delete is running.
        if (deleteItem.get()) return
        var isAllError = true
        LogUtils.logDebug("LiveBusConstant.DOWNLOAD_TASK_STOP===111===" + data)
        data.forEach { multipleDownloadItem ->
            LogUtils.logDebug("LiveBusConstant.DOWNLOAD_TASK_STOP===state==111==" + multipleDownloadItem.filmEntity?.state + " size=" + data.size)
            if (multipleDownloadItem.filmEntity == null || multipleDownloadItem.filmEntity!!.state != 0) {
                toastStr.postValue(context.getString(R.string.download_pause))
                multipleDownloadItem.filmEntity?.let {
                    it.state = 3
                }
            }
        }
        LogUtils.logDebug("LiveBusConstant.DOWNLOAD_TASK_STOP===state==333====size=" + data.size)
        // Uses .value, so this must run on the main thread.
        downloadDiffLiveData.value = data
        data.forEach { item ->
            LogUtils.logDebug("LiveBusConstant.DOWNLOAD_TASK_STOP===state==222====" + item.filmEntity?.state + " size=" + data.size)
            if (item.filmEntity == null || item.filmEntity!!.state != 0) {
                isAllError = false
            }
        }
        if (isAllError) downloadingLiveData.postValue(0)
    }

    /**
     * Matches by movieId, not uid, and returns the first matching index or null.
     */
    fun stopDownloadPostion(
        downloadData: MutableList<MultipleDownloadItem>,
        filmEntity: FilmEntity
    ): Int? {
        downloadData.forEachIndexed { index, multipleDownloadItem ->
            if (multipleDownloadItem.filmEntity!!.movieId == filmEntity.movieId) {
                return index
            }
        }
        return null
    }

    /**
     * Ignores entities from another parent movie and all updates during a delete. The row with the
     * same uid takes the incoming entity object.
     */
    fun updateView(context: Context, filmEntity: FilmEntity) {
        if (filmEntity.movieParentId != moveId) {
            return
        }
        if (deleteItem.get()) return
        var isAllError = true
        episodes.forEach { item ->
            if (filmEntity.type == 2) {
                return
            }
            if (item.filmEntity != null && item.filmEntity!!.uid == filmEntity.uid) {
                if (filmEntity.state == 0) {
                    // A finished row turns into type 3, so clickItem plays it instead of
                    // restarting it.
                    item.itemType = 3
                } else if (filmEntity.state == 1) {
                    toastStr.postValue(context.getString(R.string.download_faild))
                } else if (filmEntity.state == 3) {
                    toastStr.postValue(context.getString(R.string.download_pause))
                }
                item.filmEntity = filmEntity
            }
        }
        downloadDiffLiveData.value = episodes
        episodes.forEach { item ->
            if (item.filmEntity == null || item.filmEntity!!.state != 0) {
                isAllError = false
            }
        }
        // 0 once every row has finished.
        if (isAllError) downloadingLiveData.postValue(0)
    }

    /**
     * Reloads the row at playPosition from the database and copies playingPosition and
     * progressPosition into the in-memory entity. playPositionLiveData is posted only when the row
     * is found.
     */
    fun updatePlayPosition(context: FragmentActivity, data: MutableList<MultipleDownloadItem>) {
        if (data.size <= playPosition) {
            return
        }
        val multipleDownloadItem = data.get(playPosition)
        launch({
            // A row without an entity ends the coroutine with nothing posted.
            val current = multipleDownloadItem.filmEntity ?: return@launch
            val uid = current.uid
            val entity = downloadRepository.getFilm(context, uid)
            if (entity != null) {
                multipleDownloadItem.filmEntity?.playingPosition = entity.playingPosition
                multipleDownloadItem.filmEntity?.progressPosition = entity.progressPosition
                playPositionLiveData.postValue(true)
            }
        }, {
        }, {
        }, false, false)
    }

    fun deleteSelect(activity: FragmentActivity, data: MutableList<MultipleDownloadItem>) {
        // Walks backward because delete removes by index from episodes. When data is the episodes
        // list, each removal leaves the lower indexes still to be visited pointing at the same
        // rows.
        for (i in data.size - 1 downTo 0) {
            if (data.get(i).selectState) {
                delete(activity, i)
            }
        }
        deleteTotalSize = 0
        deleteTotalSizeLiveData.postValue(0)
    }

    fun delete(context: Context, position: Int) {
        // Captured before removeAt, so the coroutine still has the item after the row leaves the
        // list.
        val multipleDownloadItem = episodes[position]
        // Set before launch; the complete block clears it once the cleanup has finished.
        deleteItem.set(true)
        launch({
            multipleDownloadItem.filmEntity?.run {
                // An active download is stopped before its records and files are removed.
                if (this.state == 2) {
                    this.taskId?.let {
                        DownloadService.stopTask(context, it)
                    }
                }

                // Rows of type 2 look up subtitles by movie; every other row looks them up by
                // episode.
                val subtitles: MutableList<SubtitleEntity>?
                if (this.type != 2) {
                    subtitles = downloadRepository.getEpisodeSubtitles(
                        context,
                        this.userId,
                        this.movieId,
                        this.episodeId
                    )
                } else {
                    subtitles = downloadRepository.getFilmSubtitles(
                        context,
                        this.userId,
                        this.movieId
                    )
                }
                if (subtitles != null && subtitles.isNotEmpty()) {
                    // Only the first subtitle's group task id is used; that Aria group is
                    // cancelled only if it still exists.
                    subtitles[0].groupTaskId?.let {
                        if (Aria.download(this@EpisodeDownloadViewModel).loadGroup(it.toLong())
                                .taskExists()
                        ) {
                            Aria.download(this@EpisodeDownloadViewModel)
                                .loadGroup(it.toLong()).cancel()
                        }
                    }
                    downloadRepository.deleteSubtitles(context, subtitles)
                }

                downloadRepository.delete(context, this)
                // Removes the path formed by the download directory, the title, "/" and the
                // number.
                FileUtils.deleteFile(
                    DownloadConstant.getDownloadPath(context)
                            + this.title + "/" + this.number
                )
            }
        }, error = {
        }, complete = {
            deleteItem.set(false)
        })
        LogUtils.log("episodes===${episodes.size}  position==${position} ")
        // The row leaves the in-memory list at once, without waiting for the coroutine.
        episodes.removeAt(position)
        if (episodes.isEmpty()) {
            emptyStatLiveData.postValue(true)
        } else {
            // When rows remain, the removed item goes out on the "download_local_item" bus channel
            // and the remaining list is posted. When the list is now empty, only the empty flag is
            // posted.
            LiveDataBus.get()
                .with("download_local_item", MultipleDownloadItem::class.java)
                .postValue(multipleDownloadItem)
            downloadDeleteLiveData.postValue(episodes)
        }
    }

}
