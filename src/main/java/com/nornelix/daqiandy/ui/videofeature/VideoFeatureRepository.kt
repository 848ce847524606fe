/*
 * Fetches film category data through FilmService and passes each response to executeResp, so
 * callers get a ResState instead of a raw response. Both methods are suspend functions and must
 * run in a coroutine.
 */
package com.nornelix.daqiandy.ui.videofeature

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.FilmService
import com.nornelix.daqiandy.bean.FilmCategoryBean
import com.nornelix.daqiandy.bean.FilmCategoryContentBean

import java.util.HashMap

class VideoFeatureRepository: BaseRepository() {

    /**
     * Obtained once per repository instance from HttpManager and shared by both requests.
     */
    private val mService: FilmService = HttpManager.instance.getService(FilmService::class.java)

    /**
     * 获取分类下的所有影片列表
     */
    suspend fun getFilmTypeContent(param: HashMap<String, String>): ResState<FilmCategoryContentBean> {
        return executeResp(mService.getFilmTypeContent(param))
    }

    /**
     * 获取特定分类信息
     */
    suspend fun getFilmTypeMsg(categoryId: String): ResState<FilmCategoryBean> {
        return executeResp(mService.getFilmTypeMsg(categoryId, 1))
    }

}
