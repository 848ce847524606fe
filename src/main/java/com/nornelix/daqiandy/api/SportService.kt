/*
 * Declares the cricket sports endpoints as Retrofit suspend GET calls under film-sport/v1.6.0,
 * each returning its data wrapped in BaseResp. The calls cover banners, seasons, hot matches,
 * detail, standings, live sources, squads, scorecards and the schedule. Almost every call carries
 * a channel query, and most add an id query.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.CricketBannerBean
import com.nornelix.daqiandy.bean.CricketHotMatchBean
import com.nornelix.daqiandy.bean.CricketLiveBean
import com.nornelix.daqiandy.bean.CricketScoreCardBean
import com.nornelix.daqiandy.bean.CricketSquadBean
import com.nornelix.daqiandy.bean.CricketStandBean
import com.nornelix.daqiandy.bean.CricketYearBean

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap


/**
 * All the calls are GETs, so their parameters travel in the query string. The id is a Long except
 * in getCricketStandList, where it is an Int. getCricketBanner and getCricketDetailLiveUrl take a
 * free-form QueryMap, which Retrofit rejects if any key or value is null. The schedule is keyed by
 * a Long day rather than by an id.
 */
interface SportService {

    /**
     * 获取banner数据
     */
    @GET("film-sport/v1.6.0/banner/getByMatchType")
    @DomainName("domainName")
    suspend fun getCricketBanner(@QueryMap params: HashMap<String, String>): BaseResp<MutableList<CricketBannerBean>>

    /**
     * 获取年份数据
     */
    @GET("film-sport/v1.6.0/match/getIplSeasons")
    @DomainName("domainName")
    suspend fun getCricketYear(@Query("channel") channel: String): BaseResp<MutableList<CricketYearBean>>

    /**
     * 获取hot数据
     */
    @GET("film-sport/v1.6.0/match/getHot")
    @DomainName("domainName")
    suspend fun getCricketHot(@Query("channel") channel: String): BaseResp<MutableList<CricketHotMatchBean>>

    /**
     * 获取详情数据
     */
    @GET("film-sport/v1.6.0/match/getDetail")
    @DomainName("domainName")
    suspend fun getCricketDetail(@Query("channel") channel: String, @Query("id") id: Long): BaseResp<CricketHotMatchBean>

    /**
     * 获取积分榜数据
     */
    @GET("film-sport/v1.6.0/match/getTeamStat")
    @DomainName("domainName")
    suspend fun getCricketStandList(@Query("channel") channel: String, @Query("id") id: Int): BaseResp<MutableList<CricketStandBean>>

    /**
     * 获取详情内的直播列表数据
     */
    @GET("film-sport/v1.6.0/match/getLiveUrl")
    @DomainName("domainName")
    suspend fun getCricketDetailLiveList(@Query("channel") channel: String, @Query("id") id: Long): BaseResp<MutableList<CricketLiveBean>>

    /**
     * 获取二次内的直播地址
     */
    @GET("film-sport/v1.6.0/match/getLiveItemUrl")
    @DomainName("domainName")
    suspend fun getCricketDetailLiveUrl(@QueryMap params: HashMap<String, String>): BaseResp<CricketLiveBean>

    /**
     * 获取球队数据
     */
    @GET("film-sport/v1.6.0/match/getSquad")
    suspend fun getCricketSquads(@Query("channel") channel: String, @Query("id") id: Long): BaseResp<CricketSquadBean>

    /**
     * 获取积分卡数据
     */
    @GET("film-sport/v1.6.0/match/getScorecard")
    suspend fun getCricketScoreCard(@Query("channel") channel: String, @Query("id") id: Long): BaseResp<CricketScoreCardBean>

    /**
     * 获取赛事数据
     */
    @GET("film-sport/v1.6.0/match/getSchedule")
    suspend fun getCricketScheduleList(@Query("channel") channel: String, @Query("day") day: Long): BaseResp<MutableList<CricketHotMatchBean>>

}
