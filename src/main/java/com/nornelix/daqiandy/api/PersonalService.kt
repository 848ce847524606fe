/*
 * Declares the Retrofit endpoints for viewing another user's profile, watch history, film library
 * and liked films, for marking films as liked or hated, and for following users. Each suspend
 * method maps to one request whose result arrives wrapped in BaseResp. The profile, followed-list
 * and fans-list lookups each come in a GET form and a POST form on the same path.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.PersonalInfoBean
import com.nornelix.daqiandy.bean.PersonalLikeBean
import com.nornelix.daqiandy.bean.UserFansBean
import com.nornelix.daqiandy.requestBody.PersonalAttentionBody
import com.nornelix.daqiandy.requestBody.PersonalFansBody
import com.nornelix.daqiandy.requestBody.PersonalInfoBody
import com.nornelix.daqiandy.requestBody.PersonalLikeBody

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * queryNotLoginPersonalInfo sends only uid as a query parameter, while queryPersonalInfo posts a
 * PersonalInfoBody to the same getLiteUser path. Likewise, otherAttentionList and otherFansList
 * take a query map where their Login counterparts take a PersonalFansBody. The history, library
 * and like lists all decode to PersonalLikeBean, so callers get the same bean type from all three.
 * Reading the like state, liking, hating and cancelling all take the same PersonalLikeBody.
 * getLikeState returns an Int, unlike the Boolean that the sport like check in LiveTVService
 * returns.
 */
interface PersonalService {

    //查询用户信息
    @DomainName("domainName")
    @GET("film-passport/v0.1/user/getLiteUser")
    suspend fun queryNotLoginPersonalInfo(
        @Query("uid") uid: Long,
    ): BaseResp<PersonalInfoBean>

    //查询用户信息
    @DomainName("domainName")
    @POST("film-passport/v0.1/user/getLiteUser")
    suspend fun queryPersonalInfo(
        @Body body: PersonalInfoBody,
    ): BaseResp<PersonalInfoBean>

    //TA的观看历史列表
    @DomainName("domainName")
    @GET("film-api/v0.1/watchHistory/otherUserlist")
    suspend fun getHistoryList(
        @QueryMap map: HashMap<String, String>,
    ): BaseResp<PersonalLikeBean>

    //TA收藏观看片单列表
    @DomainName("domainName")
    @GET("film-api/v0.1/movielibrary/otherUserlist")
    suspend fun getLibList(
        @QueryMap map: HashMap<String, String>,
    ): BaseResp<PersonalLikeBean>

    //TA的收藏喜欢列表
    @DomainName("domainName")
    @GET("film-api/v0.1/movie/likeList")
    suspend fun getLikeList(
        @QueryMap map: HashMap<String, String>,
    ): BaseResp<PersonalLikeBean>

    //获取影片喜欢和不喜欢的状态
    @DomainName("domainName")
    @POST("film-api/v0.1/movie/isLike")
    suspend fun getLikeState(
        @Body body: PersonalLikeBody,
    ): BaseResp<Int>

    //设置喜欢状态
    @DomainName("domainName")
    @POST("film-api/v0.1/movie/like")
    suspend fun setFilmLike(
        @Body body: PersonalLikeBody,
    ): BaseResp<String>

    //取消喜欢状态
    @DomainName("domainName")
    @POST("film-api/v0.1/movie/cancelMark")
    suspend fun cancelFilmLike(
        @Body body: PersonalLikeBody,
    ): BaseResp<String>

    //设置不喜欢状态
    @DomainName("domainName")
    @POST("film-api/v0.1/movie/hate")
    suspend fun setFilmHate(
        @Body body: PersonalLikeBody,
    ): BaseResp<String>

    //关注/取消关注
    @DomainName("domainName")
    @POST("film-passport/v0.4/attentions")
    suspend fun setPersonalAttention(
        @Body body: PersonalAttentionBody,
    ): BaseResp<String>

    //查询他的关注列表
    @DomainName("domainName")
    @GET("film-passport/v0.4/othersFollowedList")
    suspend fun otherAttentionList(
        @QueryMap map: HashMap<String, String>,
    ): BaseResp<UserFansBean>

    //查询他的粉丝列表
    @DomainName("domainName")
    @GET("film-passport/v0.4/othersFansList")
    suspend fun otherFansList(
        @QueryMap map: HashMap<String, String>,
    ): BaseResp<UserFansBean>

    //查询他的关注列表
    @DomainName("domainName")
    @POST("film-passport/v0.4/othersFollowedList")
    suspend fun otherLoginAttentionList(
        @Body body: PersonalFansBody,
    ): BaseResp<UserFansBean>

    //查询他的粉丝列表
    @DomainName("domainName")
    @POST("film-passport/v0.4/othersFansList")
    suspend fun otherLoginFansList(
        @Body body: PersonalFansBody,
    ): BaseResp<UserFansBean>

}
