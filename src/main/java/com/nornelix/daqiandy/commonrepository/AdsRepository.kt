/*
 * Wraps the ad network service and the local daily ad tables. Each suspend method passes one
 * AdsService call through executeResp from BaseRepository, so they all share its response
 * handling. removeNoTodayTimeStampHistory works on the Room database directly. For each of three
 * daily ad tables it loads every row and deletes those whose timestamp is not on the same day as
 * now, so that only today's records remain.
 */
package com.nornelix.daqiandy.commonrepository

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.api.AdsService
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.config.AdsConfig
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.requestBody.YoWinRewardReportBody
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.FilmDownloadDailyAdEntity
import com.nornelix.daqiandy.room.entity.FilmResolutionDailyChangeAdEntity
import com.nornelix.daqiandy.room.entity.LocalFilmDailyAdEntity
import com.nornelix.daqiandy.utils.DateUtil

class AdsRepository : BaseRepository() {

    /**
     * Built once for each repository object from the shared HttpManager.
     */
    private var mService: AdsService = HttpManager.instance.getService(AdsService::class.java)

    suspend fun getAdsBannerList(param: HashMap<String, String>) = executeResp(mService.getAdsBannerList(param))

    suspend fun getAdsState(id: Int) = executeResp(mService.getAdsState(id))

    /**
     * The query sends the current parameter set from AdsConfig together with the package name.
     */
    suspend fun getAllQueryIds(packageName: String) = executeResp(mService.getQueryIds(AdsConfig.getCurrentAllParams(), packageName))

    suspend fun getFilmDetailAdsConfig() = executeResp(mService.getFilmDetailAdsConfig())

    // Deletes the daily ad records whose timestamp is not from today
    fun removeNoTodayTimeStampHistory() {
        // This is not a suspend function, so these DAO calls run on whatever thread the caller
        // uses.
        var dao = AppDatabase.getInstance(DqApplication.instance).filmDownloadDailyAdDao()
        val entityList = dao.loadAllFilmDownloadDailyAdEntity()
        val removeList: MutableList<FilmDownloadDailyAdEntity> = arrayListOf()
        // Read once so all three tables are judged against the same instant, even if the run
        // crosses midnight.
        val currentTime = System.currentTimeMillis()
        // A null list from the DAO skips this table. Rows are collected first and deleted
        // afterwards, not while iterating.
        entityList?.forEach {
            if (!DateUtil.isSameDataTime(currentTime, it.timeStamp)) {
                removeList.add(it)
            }
        }
        if (removeList.isNotEmpty()) {
            removeList.forEach {
                dao.deleteFilm(it)
                LogUtils.logDebug("removeNoTodayTimeStampHistory -- deleteFilm == FilmDownloadDailyAdEntity == $it")
            }
        }

        val dao2 = AppDatabase.getInstance(DqApplication.instance).filmResolutionDailyChangeAdDao()
        val entityList2 = dao2.loadAllFilmResolutionDailyChangeAdEntity()
        val removeList2: MutableList<FilmResolutionDailyChangeAdEntity> = arrayListOf()
        entityList2?.forEach {
            if (!DateUtil.isSameDataTime(currentTime, it.timeStamp)) {
                removeList2.add(it)
            }
        }
        if (removeList2.isNotEmpty()) {
            removeList2.forEach {
                dao2.deleteFilm(it)
                LogUtils.logDebug("removeNoTodayTimeStampHistory -- deleteFilm == FilmResolutionDailyChangeAdEntity == $it")
            }
        }

        // Same pattern as the two tables above, for the local film ad records.
        val dao3 = AppDatabase.getInstance(DqApplication.instance).localFilmDailyAdDao()
        val entityList3 = dao3.loadAllLocalFilmDailyAdEntity()
        val removeList3: MutableList<LocalFilmDailyAdEntity> = arrayListOf()
        entityList3?.forEach {
            if (!DateUtil.isSameDataTime(currentTime, it.timeStamp)) {
                removeList3.add(it)
            }
        }
        if (removeList3.isNotEmpty()) {
            removeList3.forEach {
                dao3.deleteFilm(it)
                LogUtils.logDebug("removeNoTodayTimeStampHistory -- deleteFilm == LocalFilmDailyAdEntity == $it")
            }
        }
    }

    /**
     * Returns whatever executeResp makes of the service's response to this report body.
     */
    suspend fun report(body: MaxReportBody) = executeResp(mService.report(body))

    suspend fun yoWinGiveCoins(body: YoWinRewardReportBody) = executeResp(mService.yoWinGiveCoins(body))
}
