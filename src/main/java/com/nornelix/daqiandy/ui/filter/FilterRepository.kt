package com.nornelix.daqiandy.ui.filter

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.SearchConditionBean
import com.nornelix.daqiandy.bean.SearchConditionFilmBean

class FilterRepository : BaseRepository() {

    private var mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    suspend fun getSearchCondition(): ResState<MutableList<SearchConditionBean>?> {
        val response = mService.getSearchCondition(1)
        return executeResp(response)
    }


    suspend fun getSearchConditionFilm(
        mode: Int,
        page: Int,
        size: Int,
        param: java.util.HashMap<String, String>
    ): ResState<SearchConditionFilmBean?> {
        val response = mService.getSearchConditionFilm(
            page, mode, size, param, 1,
            AppUtils.getPackageName(DqApplication.getInstance())
        )
        return executeResp(response)
    }

    suspend fun getSearchTips(): ResState<String?> {
        val response = mService.getSearchTips()
        return executeResp(response)
    }
}
