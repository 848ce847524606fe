package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.daqiandy.bean.GameBean

import retrofit2.http.GET
import retrofit2.http.Query

import ud.b

/**
 * 游戏Api
 */
interface GameService {
    /**
     * 获取推荐游戏数据
     */
    @GET("film-api/v1.4.0/game/getRecommends")
    @b("domainName")
    suspend fun getGameList(
        @Query("packageName") packageName: String,
    ): BaseResp<List<GameBean>>


}
