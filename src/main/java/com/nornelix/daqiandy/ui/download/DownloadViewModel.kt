/*
 * Builds and maintains the list behind a download-management screen. initData reads the current
 * user's saved film records, places standalone films by state and folds episodes into one summary
 * row per movieParentId. It resumes unfinished downloads only while the shared
 * startDownloadingState flag is still true. Click, delete, edit and completion handlers then
 * change the shared downloadData list and publish it through several LiveData streams. A selection
 * part keeps a running byte total of the rows marked for deletion. The companion flags are shared
 * by every instance: startDownloadingState gates resuming, and deleteItem blocks refreshes while a
 * deletion is in progress.
 */
package com.nornelix.daqiandy.ui.download

import user.UserManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.arialyy.aria.core.Aria
import com.google.gson.Gson
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.R
import com.nornelix.daqiandy.bean.MultipleDownloadItem
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.download.DownloadService
import com.nornelix.daqiandy.download.DownloadTaskRegistry
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.room.entity.FilmEntity
import com.nornelix.daqiandy.ui.episode.EpisodeDownloadActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailActivity
import com.nornelix.daqiandy.ui.filmdetail.FilmDetailRepository
import com.nornelix.daqiandy.ui.localplay.LocalPlayActivity
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

class DownloadViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "DownloadViewModel"
        /**
         * Only the first initData that loads a non-empty list sets this to false, so downloads are
         * resumed once; because it lives in the companion, later view-model instances see the
         * false value.
         */
        var startDownloadingState = true
        /**
         * While true, stopView and updateView return without touching the list; delete and
         * deleteEposide set it, and only deleteEposide resets it.
         */
        var deleteItem = AtomicBoolean(false)
    }


    internal val downloadRepository by lazy {
        DownloadRepository()
    }

    /**
     * Copies only the references, so callers can loop while downloadData gains or loses entries,
     * but changes made to the items still reach downloadData.
     */
    private fun copyDownloadData(): List<MultipleDownloadItem> =
        ArrayList<MultipleDownloadItem>().apply { addAll(downloadData) }

    internal val filmDetailRepository by lazy {
        FilmDetailRepository()
    }

    /**
     * Holds every record loaded for the user, including the single episodes that downloadData
     * shows only as summary rows; it is null until the first load assigns it.
     */
    var localData: MutableList<FilmEntity>? = null
    /**
     * Wrapped in a synchronized list because it is written from launch blocks as well as from UI
     * handlers; iterating it still needs copyDownloadData.
     */
    var downloadData: MutableList<MultipleDownloadItem> =
        Collections.synchronizedList(java.util.ArrayList<MultipleDownloadItem>())
    /**
     * downloadLiveData carries full refreshes, downloadDiffLiveData carries in-place updates from
     * stopView and updateView, and downloadDeleteLiveData carries the list after removals.
     */
    var downloadLiveData = MutableLiveData<List<MultipleDownloadItem>>()
    var downloadDiffLiveData = MutableLiveData<List<MultipleDownloadItem>>()
    var downloadDeleteLiveData = MutableLiveData<List<MultipleDownloadItem>>()
    /**
     * initData adds to this set without clearing it, so parent ids from earlier loads stay in it.
     */
    var episodeSet = mutableSetOf<String>()
    var editLiveData = MutableLiveData(false)
    var emptyStatLiveData = MutableLiveData(true)
    private val adsRepository by lazy { AdsRepository() }

    fun initData(activity: FragmentActivity) {
        // Registration happens before the login check, so the unRegister in onCleared always has a
        // matching register.
        Aria.download(this).register()
        if (!isLogin()) return
        getLocalFilmAdState(activity)
        LogUtils.log("startDownloadingState==${startDownloadingState}")
        localData?.clear()
        downloadData.clear()
        // Stays true until the last launch block runs, so stopView and updateView do not act on
        // the half-built list.
        refreshRoomInit = true
        val userInfoEntity = UserManager.getUserInfo()
        launch({
            localData = downloadRepository.getAll(activity, userInfoEntity.uid) as MutableList<FilmEntity>
            if (localData.isNullOrEmpty()) {
                LogUtils.log("没有数据")
                emptyStatLiveData.postValue(true)
            } else {
                emptyStatLiveData.postValue(false);
                localData?.forEach {
                    // Types 1 and 3 are episodes and are only collected by parent id here. Type 2
                    // films go straight into the list: finished ones as item type 1, and failed,
                    // downloading or paused ones as item type 0.
                    when (it.type) {
                        1, 3 -> it.movieParentId?.let { it1 -> episodeSet.add(it1) }
                        2 -> {
                            when (it.state) {
                                //0下载完成 1失败 2下载中 3暂停
                                0 -> {
                                    downloadData.add(MultipleDownloadItem(1, it))
                                }
                                1, 2, 3 -> {
                                    downloadData.add(MultipleDownloadItem(0, it))
                                    if (startDownloadingState) {
                                        startDownload(activity, it)
                                    }
                                }
                            }
                        }
                    }
                }
                // Each parent id becomes one row. Its entity is firstDown, which is the last
                // unfinished episode in list order, or the first episode when all of them are
                // finished.
                episodeSet.forEach { episodeSet ->
                    val filmAll = downloadRepository.getEpisodeAll(activity, episodeSet);
                    LogUtils.log("filmAll.size===${filmAll.size}")
                    if (filmAll.isNotEmpty()) {
                        var firstDown: FilmEntity? = null
                        filmAll.forEach { item ->
                            if (item.state != 0) {
                                if (startDownloadingState) {
                                    startDownload(activity, item)
                                }
                                firstDown = item
                            }
                        }
                        if (null == firstDown) {
                            firstDown = filmAll[0]
                        }
                        // Counts the bytes on disk: a finished episode adds its total, and any
                        // other episode adds downloadPosition percent of its total. For example,
                        // total 200000000 at position 25 adds 50000000.
                        var l = 0L
                        filmAll.forEach { item ->
                            if (item.state == 0) {
                                l = l.plus(item.total)
                            } else {
                                l = l.plus((item.downloadPosition * 1.0 / 100 * item.total).toLong())
                            }
                        }
                        // 集数最小的一集
                        val first = filmAll.minByOrNull { it.number!! }
                        // Item type 4 is the summary row: it carries the episode count, the byte
                        // sum and the language of the lowest-numbered episode.
                        downloadData.add(
                            MultipleDownloadItem(
                                4, firstDown, filmAll.size, l, first?.languageName
                            )
                        )
                    }
                }
                startDownloadingState = false
                downloadLiveData.postValue(downloadData)
            }
        }, {
        }, {
            // Runs as launch's third block and reopens stopView and updateView.
            refreshRoomInit = false
        }, loading = false)
    }


    override fun onCleared() {
        super.onCleared()
        Aria.download(this).unRegister()
    }

    /**
     * Stops only the rows in state 2, using a copy so the loop is not affected by other writers.
     * It then empties the list and publishes it with value, so it must be called on the main
     * thread.
     */
    fun clearTask(context: FragmentActivity) {
        if (downloadData.isEmpty()) {
            return
        }
        copyDownloadData().forEach {
            if (it.filmEntity?.state == 2) {
                it.filmEntity?.taskId?.let {
                    DownloadService.stopTask(
                        context, it
                    )
                }
            }
        }
        downloadData.clear()
        downloadLiveData.value = downloadData
    }

    fun clickItem(activity: FragmentActivity, position: Int) {
        val item = downloadData[position]
        when (item.itemType) {
            0 -> {
                // For item type 0, a downloading row is stopped and marked paused (3); any other
                // state is restarted and marked downloading (2).
                if (item.filmEntity?.state == 2) {/*取消*/
                    DownloadService.stopTask(
                        activity, item.filmEntity!!.taskId!!
                    )
                    val alist = DownloadTaskRegistry.mergerTsTaskSet
                    val m3u8TaskId = item.filmEntity?.m3U8TaskId
                    // While the row's m3u8 task id is in the merge set, the method returns before
                    // the state change and the refresh, so the row keeps showing downloading.
                    if (m3u8TaskId != null && alist != null && alist.contains(
                            m3u8TaskId
                        )
                    ) {
                        LogUtils.log("stopDownloadTask===合并时不更新UI")
                        return
                    }
                    item.filmEntity?.state = 3
                } else {
                    val filmEntity = item.filmEntity!!
                    startDownload(activity, filmEntity)
                    // Set right after launching. If startDownload fails, its error block
                    // overwrites this with 1.
                    filmEntity.state = 2
                }
                downloadLiveData.value = downloadData
            }

            1 -> {
                // Remembered so that updatePlayPosition can reload this row after playback.
                playPosition = position;
                LocalPlayActivity.open(activity, item.filmEntity)
            }

            else -> EpisodeDownloadActivity.open( //季下载页面
                activity, item.filmEntity?.movieParentId, item.filmEntity?.title
            )
        }
    }

    fun delete(activity: FragmentActivity, position: Int) {
        // The item is taken before removeAt, so the launch block deletes the right record even
        // though the list shrinks on the next lines; position must be a valid index.
        val item = downloadData[position]
        deleteItem.set(true)
        launch(
            {
                deleteDownload(item, activity)
            },
            {
            },
            {
            }
        )
        // The row is removed at once, without waiting for the deletion inside launch to finish.
        downloadData.removeAt(position)
        // When the last row goes, the screen shows the empty state and leaves edit mode.
        if (downloadData.isEmpty()) {
            emptyStatLiveData.postValue(true)
            editLiveData.postValue(false)
        } else {
            downloadDeleteLiveData.postValue(downloadData)
        }
    }

    fun deleteEposide(moviePraentId: String?) {
        deleteItem.set(true)
        // Both loops go backwards so that removeAt does not shift indices still to be visited. For
        // example, removing index 3 of 5 leaves 0 to 2 in place. localData must be non-null, or
        // the !! throws.
        for (i in localData?.size!! - 1 downTo 0) {
            if (localData!![i].movieParentId == moviePraentId) {
                localData!!.removeAt(i)
            }
        }
        for (i in downloadData.size - 1 downTo 0) {
            if (downloadData[i].filmEntity?.movieParentId == moviePraentId) downloadData.removeAt(i)
        }
        LogUtils.log("downloadData.size===${downloadData.size}")
        if (downloadData.size == 0) {
            // The early return still clears deleteItem, so refreshes resume on both paths.
            emptyStatLiveData.value = true
            deleteItem.set(false)
            return
        }
        downloadDeleteLiveData.value = downloadData
        deleteItem.set(false)
    }

    fun deleteEposideItem(multipleDownloadItem: MultipleDownloadItem) {//删除剧集单集
        // Each row is cloned by a Gson round trip, so the count and size changes below touch only
        // the copy; downloadData itself stays as it was and only the copy is published.
        val dataCopy = arrayListOf<MultipleDownloadItem>()
        downloadData.forEach {
            var item = Gson().fromJson(Gson().toJson(it), MultipleDownloadItem::class.java)
            dataCopy.add(item)
        }
        dataCopy.forEach {
            if (it.filmEntity?.movieParentId == multipleDownloadItem.filmEntity?.movieParentId) {
                // This decrements once for every matching row, while the uid removal from
                // localData below changes the shared list, not the copy.
                it.totalSiz -= 1
                LogUtils.log(
                    "localData====${localData?.size}  fileSize===${
                        it.localTotalSiz
                    }"
                )
                localData?.let { localData ->
                    for (i in localData.size - 1 downTo 0) {
                        if (localData?.get(i)?.uid == multipleDownloadItem.filmEntity?.uid) {
                            localData.removeAt(i)
                        }
                    }
                }
                // Sums the remaining episodes of that parent in the same way as initData: full
                // total when finished, else the downloaded percentage.
                var l = 0L
                localData?.forEach { it1 ->
                    if (it1.movieParentId == multipleDownloadItem.filmEntity?.movieParentId) {
                        l += if (it1.state == 0) {
                            it1.total
                        } else {
                            (it1.downloadPosition * 1.0 / 100 * it1.total).toLong()
                        }
                    }
                }
                it.localTotalSiz = l
                LogUtils.log(
                    "localData====${localData?.size}  fileSize===${l}  it.localTotalSiz=${it.localTotalSiz}"
                )
            }
        }
        downloadLiveData.value = dataCopy
    }

    fun deleteSelect(activity: FragmentActivity, data: List<MultipleDownloadItem>) {
        launch(
            {
                // Deletes each selected row's record and removes the row; the third block then
                // publishes whatever remains.
                data.filter { it.selectState }.forEach {
                    deleteDownload(it, activity)
                    downloadData.remove(it)
                }
            },
            {
            },
            {
                downloadDeleteLiveData.postValue(downloadData)
            },
        )
        // The selected-size total is reset right after launch is called, whatever the deletion's
        // outcome.
        deleteTotalSize = 0L
        deleteTotalSizeLiveData.postValue(deleteTotalSize)
    }

    fun edit() {
        // Does nothing while the list is empty; the value is never null because it starts as true.
        if (emptyStatLiveData.value!!) {
            return
        }
        if (editLiveData.value == true) {
            // Fires the event only when leaving edit mode, before the flag flips.
            UMEventUtil.downLoadEvent(2)
        }
        editLiveData.value = !editLiveData.value!!
    }

    /**
     * True from creation until the first initData finishes, so stopView and updateView wait for a
     * complete list.
     */
    var refreshRoomInit = true
    /**
     * Marks every unfinished row paused (3) on the shared entities and pushes them as a diff. It
     * is skipped for null or empty data, during a load and during a delete.
     */
    fun stopView(data: List<MultipleDownloadItem>?) {
        if (data == null || data.size <= 0 || refreshRoomInit || deleteItem.get()) {
            return
        }
        data.forEach {
            if (it.filmEntity?.state != 0) {
                it.filmEntity?.state = 3
            }
        }
        downloadDiffLiveData.value = data
    }


    //下载完成后调用
    fun updateView(context: FragmentActivity, filmEntity: FilmEntity) {
        // Any completion means there is at least one record, so the empty state is cleared before
        // the guards below.
        if (emptyStatLiveData.value == true) emptyStatLiveData.value = false
        if (downloadData.isEmpty() || localData.isNullOrEmpty()) return
        if (refreshRoomInit || deleteItem.get()) {
            return
        }
        // The loop runs over a copy but changes the shared items, so publishing downloadData at
        // the end shows the changes.
        val dataList = copyDownloadData()
        var l = 0L
        dataList.forEach {
            // Type 2 rows are matched by uid. A finished film becomes item type 1, and a failure
            // or a pause posts a toast. The row then takes the new entity in every case.
            if (filmEntity.type == 2) {
                if (it.filmEntity?.uid == filmEntity.uid) {
                    if (filmEntity.state == 0) {
                        it.itemType = 1
                    } else if (filmEntity.state == 1) {
                        context.getString(R.string.download_faild)
                            .let { it1 -> toastStr.postValue(it1) }
                    } else if (filmEntity.state == 3) {
                        context.getString(R.string.download_pause_succeeded)
                            .let { it1 -> toastStr.postValue(it1) }
                    }
                    it.filmEntity = filmEntity
                }
            }
            LogUtils.logDownload("=====下载相关====下载结束observe=DOWNLOAD_TASK=====copyDownloadData().forEach")
            // Episode results update the summary row that has the same parent id, not a
            // single-film row.
            if (filmEntity.type != 2 && it.filmEntity?.movieParentId == filmEntity.movieParentId) { //遍历找到相同的movieParentId 更新数量和下载进度
                LogUtils.logDownload("=====下载相关====下载结束observe=DOWNLOAD_TASK=it.filmEntity?.movieParentId == filmEntity.movieParentId")
                var b = false
                var num = 0
                // Replaces the stored record that has the same uid and counts the parent's
                // episodes. If no uid matched, the record is new: it is appended and counted. For
                // example, 3 stored episodes plus an unseen uid give totalSiz 4.
                localData?.let {
                    for (i in it.size - 1 downTo 0) {
                        if (it[i].uid == filmEntity.uid) {
                            it[i] = filmEntity
                            b = true
                        }
                        if (it[i].movieParentId == filmEntity.movieParentId) {
                            num++
                        }
                    }
                }
                it.totalSiz = num
                if (!b) {
                    it.totalSiz += 1
                    localData?.add(filmEntity)
                }
                l = 0L
                localData?.forEach { it ->
                    if (it.movieParentId == filmEntity.movieParentId) {
                        l += if (it.state == 0) {
                            it.total
                        } else {
                            (it.downloadPosition * 1.0 / 100 * it.total).toLong()
                        }
                    }
                }
                it.localTotalSiz = l
                // The row shows the first episode still downloading; if there is none, the row's
                // own entity is forced to state 0 so the row reads as finished.
                val filter = localData?.filter { it1 ->
                    it1.movieParentId == filmEntity.movieParentId && it1.state == 2
                }
                LogUtils.log("filter?.isNotEmpty()----${filter?.size}")
                when (filter?.isNotEmpty()) {
                    true -> {
                        it.filmEntity = filter!![0]
                        LogUtils.logDownload("=====下载相关====下载结束observe= it.filmEntity = filter[0]")
                    }

                    else -> {
                        it.filmEntity!!.state = 0
                        LogUtils.logDownload("=====下载相关====下载结束observe=  it.filmEntity!!.state = 0")
                    }
                }
            }
        }
        downloadDiffLiveData.value = downloadData
    }


    /**
     * Serializes and parses with Gson, so the result is a new object graph. It is reified so that
     * T::class is known at the call site.
     */
    inline fun <reified T : Any> deepClone(data: T): T {
        return Gson().fromJson(Gson().toJson(data), T::class.java)
    }


    //选中的数据大小
    var deleteTotalSize = 0L
    /**
     * Carries the byte total of the selected rows; selectFilm clamps it so it never goes below
     * zero.
     */
    var deleteTotalSizeLiveData = MutableLiveData<Long>()

    /**
     * 选中状态LiveData
     */
    var selectStateLiveData = MutableLiveData(false)

    /**
     * Posts true only when every item is selected, and also for an empty list.
     */
    fun changeState(data: List<MultipleDownloadItem>) {
        var b = true
        data.forEach {
            if (!it.selectState) {
                b = false
            }
        }
        selectStateLiveData.value = b
    }

    /**
     * 选中操作
     */
    fun selectFilm(data: List<MultipleDownloadItem>, position: Int) {
        // The item's selectState is read as already toggled: a row that is now unselected
        // subtracts its size, and a selected row adds it.
        if (data.size <= position) {
            return
        }
        val item = data[position];
        if (!item.selectState) {
            deleteTotalSize -= when (item.itemType) {
                // Rows of type 0 and 1 count their full total when finished, else the downloaded
                // share. For example, total 400000000 at position 50 gives 200000000. Summary rows
                // use localTotalSiz.
                0, 1 -> if (item.filmEntity?.state == 0) {
                    item.filmEntity!!.total ?: 0
                } else {
                    ((item.filmEntity?.downloadPosition
                        ?: 0) * 1.0 / 100 * item.filmEntity!!.total!!).toLong()
                }

                else -> {
                    item.localTotalSiz
                }
            }
        } else {
            deleteTotalSize += when (item.itemType) {
                0, 1 -> if (item.filmEntity?.state == 0) {
                    item.filmEntity!!.total ?: 0
                } else {
                    ((item.filmEntity?.downloadPosition
                        ?: 0) * 1.0 / 100 * item.filmEntity!!.total!!).toLong()
                }

                else -> {
                    item.localTotalSiz
                }
            }
        }
        // Clamped at zero so the shown total cannot go negative.
        if (deleteTotalSize < 0) {
            deleteTotalSize = 0
        }
        deleteTotalSizeLiveData.postValue(deleteTotalSize)
        changeState(data)
    }

    /**
     * 全选操作
     */
    fun selectItem(data: List<MultipleDownloadItem>) {
        // If every row is already selected, all rows are deselected and the total is zeroed;
        // otherwise all rows are selected and the total is summed from scratch. An empty list
        // takes the deselect branch.
        var b = true
        data.forEach {
            if (!it.selectState) {
                b = false
            }
        }
        //编辑判断是否全选
        if (b) {
            deleteTotalSize = 0L
            deleteTotalSizeLiveData.postValue(deleteTotalSize)
            data.forEach {
                it.selectState = !it.selectState
            }
            selectStateLiveData.value = false
            UMEventUtil.downLoadEvent(3)

        } else {
            deleteTotalSize = 0L
            data.forEach {
                it.selectState = true
                deleteTotalSize += when (it.itemType) {
                    0, 1 -> if (it.filmEntity?.state == 0) {
                        it.filmEntity!!.total ?: 0
                    } else {
                        ((it.filmEntity?.downloadPosition
                            ?: 0) * 1.0 / 100 * it.filmEntity!!.total!!).toLong()
                    }

                    else -> {
                        it.localTotalSiz
                    }
                }
            }
            selectStateLiveData.value = true
            deleteTotalSizeLiveData.postValue(deleteTotalSize)
        }
        // Publishes the changed selection so the list can redraw its checkboxes.
        downloadStateLiveData.value = data
    }

    var downloadStateLiveData = MutableLiveData<List<MultipleDownloadItem>>()

    /**
     * 打开介绍
     */
    fun openDetail(activity: FragmentActivity, data: List<MultipleDownloadItem>, position: Int) {
        if (data.size <= position) {
            return
        }
        val item = data[position];
        // A null movieId passes null to the detail page.
        FilmDetailActivity.open(activity, item.filmEntity?.movieId?.toLong())

    }


    /**
     * -1 means no row was opened for local play.
     */
    var playPosition: Int = -1;
    var playPositionLiveData = MutableLiveData<Boolean>()

    /**
     * 修改观看时间
     */
    fun updatePlayPosition(context: FragmentActivity, data: List<MultipleDownloadItem>) {
        // Skips the reload when no row was played or the list has shrunk past the remembered
        // position.
        if (playPosition < 0 || data.size <= playPosition) {
            return
        }
        val item = data[playPosition];
        launch(
            {
                item.filmEntity?.let { film ->
                    item.filmEntity = downloadRepository.getFilm(context, film.uid) ?: film
                }
                playPositionLiveData.postValue(true)
            },
            {
            },
            {
            },
            false,
            false
        )
    }

    /**
     * Runs startDownloadRequest in launch. On failure, its second block marks the film failed (1)
     * and republishes the whole list.
     */
    private fun startDownload(context: FragmentActivity, filmEntity: FilmEntity) {
        launch({
            startDownloadRequest(filmEntity, context)
        }, {
            filmEntity.state = 1
            downloadLiveData.postValue(downloadData)
        }, {
        }, loading = false)
    }

    /**
     * 获取离线影片的广告状态
     */
    fun getLocalFilmAdState(context: Context) {
        // Works only while no local-player ad config is cached.
        if (AdsConfig.LOCAL_PLAYER_AD == null) {
            launch({
                if (AdsConfig.HAS_GET_ALL_ADS_CONFIG) {
                    // Uses the cached global config when it is already loaded; otherwise it
                    // fetches it by package name first, stores it globally and marks it loaded.
                    val adsConfigBean = AdsConfig.getAdsConfigBean( //离线影片广告是 15？
                        15, needMax = true, needMaxSegmentation = true
                    )
                    if (adsConfigBean != null) {
                        AdsConfig.LOCAL_PLAYER_AD = adsConfigBean
                    }
                } else {
                    //进行获取
                    LogUtils.logAds("全局获取广告配置方法调用 -- getLocalFilmAdState()")
                    val pkgName = AppUtils.getPackageName(context)
                    when (val result = adsRepository.getAllQueryIds(pkgName)) {
                        is ResState.Success -> {
                            AdsConfig.ALL_ADS_CONFIG = result.data;
                            AdsConfig.HAS_GET_ALL_ADS_CONFIG = true
    
                            val adsConfigBean = AdsConfig.getAdsConfigBean( //离线影片广告是 15？
                                15, needMax = true, needMaxSegmentation = true
                            )
                            if (adsConfigBean != null) {
                                AdsConfig.LOCAL_PLAYER_AD = adsConfigBean
                            }
                        }
                        is ResState.Error -> {
                            // An error is only logged and LOCAL_PLAYER_AD stays null, so the next
                            // call tries again.
                            LogUtils.log("${result.exception.msg}")
                        }
                    }
                }
            }, {
            }, {
            }, false, false)
        }
    }

}
