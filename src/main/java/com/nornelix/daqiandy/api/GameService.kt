package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.GameBean

import retrofit2.http.GET
import retrofit2.http.Query


/**
 * 游戏Api
 */
interface GameService {
    /**
     * 获取推荐游戏数据
     */
    @GET("film-api/v1.4.0/game/getRecommends")
    @DomainName("domainName")
    suspend fun getGameList(
        @Query("packageName") packageName: String,
    ): BaseResp<List<GameBean>>


}
