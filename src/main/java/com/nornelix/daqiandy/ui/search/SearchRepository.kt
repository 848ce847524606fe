/*
 * Backs the search screen with remote film-service calls and a local Room search-history table.
 * Each remote method passes its service call through executeResp from BaseRepository, which turns
 * it into a ResState result. The local methods open the AppDatabase singleton with the caller's
 * context and act on the search-history DAO. The only state kept is the FilmService, created once
 * for each repository instance.
 */
package com.nornelix.daqiandy.ui.search

import android.content.Context
import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.FilmRankBean
import com.nornelix.daqiandy.requestBody.MovieSourceApplyBody
import com.nornelix.daqiandy.requestBody.SaveSearchHistoryBody
import com.nornelix.daqiandy.room.AppDatabase
import com.nornelix.daqiandy.room.entity.SearchHistoryEntity
import java.util.HashMap

class SearchRepository : BaseRepository() {
    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun applyCreateMovies(body: MovieSourceApplyBody) = executeResp(mService.applyCreateMovies(body))

    suspend fun getSearchKeyWord(param: HashMap<String, String>) = executeResp(mService.getSearchKeyWord(param))

    /**
     * Besides the keyword, this sends the constant 1 and the app's package name, read from the
     * DqApplication instance, so callers need no Context.
     */
    suspend fun getSearchKeyWorldList(keyword: String) = executeResp(mService.getSearchKeyWorldList(keyword, 1, AppUtils.getPackageName(DqApplication.getInstance())))

    suspend fun getSearchRank(): ResState<List<FilmRankBean>?> = executeResp(mService.getSearchRank(1))

    suspend fun saveSearchHistory(body: SaveSearchHistoryBody) = executeResp(mService.saveSearchHistory(body))

    suspend fun saveSearchHistoryLocal(context: Context, keyword: String) {
        // The entity is built with id 0 and the keyword. How that id is stored depends on
        // SearchHistoryEntity's key setup in the DAO layer.
        val searchHistoryEntity = SearchHistoryEntity(0, keyword)
        AppDatabase.getInstance(context).let {
            it.searchHistoryDao().insert(searchHistoryEntity)
        }
    }

    suspend fun clearHistory(context: Context) {
        AppDatabase.getInstance(context).searchHistoryDao().deleteAll()
    }

    /**
     * The result is nullable, so callers must handle a keyword that has no stored row.
     */
    suspend fun queryHistory(context: Context, keyword: String): SearchHistoryEntity? {
        return AppDatabase.getInstance(context).searchHistoryDao().query(keyword)
    }

    suspend fun queryHistoryAll(context: Context): List<SearchHistoryEntity> {
        return AppDatabase.getInstance(context).searchHistoryDao().queryAll()
    }
}
