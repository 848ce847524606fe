/*
 * Declares the ad backend calls as suspend Retrofit methods: banner lists, a single location's ad
 * state, film detail ad configs, and configurations for several ids. It also posts play reports
 * and coin grant requests. Every result is a nullable BaseResp wrapper.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.AdsMaxStateBean
import com.nornelix.daqiandy.bean.AdsStateBean
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.FilmDetailAdsConfigBean
import com.nornelix.daqiandy.bean.YouWinRewardCoinsBean
import com.nornelix.daqiandy.requestBody.MaxReportBody
import com.nornelix.daqiandy.requestBody.YoWinRewardReportBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Each method is suspend, so callers must invoke it from a coroutine; all share the "domainName"
 * DomainName tag, and their paths differ only by version segment.
 */
interface AdsService {
    /**
     * Every entry of param is sent as its own query parameter, and the reply wraps a mutable
     * banner list.
     */
    @GET("film-api/v0.1/banner/getMultipleBannerByClientAndLocation")
    @DomainName("domainName")
    suspend fun getAdsBannerList(@QueryMap param: HashMap<String, String>): BaseResp<MutableList<BannerBean>>?

    @GET("film-api/v1.3.0/bannerlocation/getById")
    @DomainName("domainName")
    suspend fun getAdsState(@Query("id") id: Int): BaseResp<AdsStateBean>?

    @GET("film-api/v1.3.0/banner/getConfigs")
    @DomainName("domainName")
    suspend fun getFilmDetailAdsConfig(): BaseResp<List<FilmDetailAdsConfigBean>>?

    @POST("film-api/v1.5.0/yowin/report")
    @DomainName("domainName")
    suspend fun report(@Body body: MaxReportBody): BaseResp<String>?

    @GET("film-api/v1.6.0/yowin/configuration/getByIds")
    @DomainName("domainName")
    suspend fun getQueryIds(
        @Query("ids") ids: List<Int>,
        @Query("packageName") packageName: String
    ): BaseResp<List<AdsMaxStateBean>>?

    @POST("film-api/v1.5.0/yowin/give")
    @DomainName("domainName")
    suspend fun yoWinGiveCoins(@Body body: YoWinRewardReportBody): BaseResp<YouWinRewardCoinsBean>?

}
