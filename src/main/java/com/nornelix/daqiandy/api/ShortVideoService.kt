/*
 * Declares the client's short-video network calls as Retrofit suspend endpoints, each returning
 * its payload wrapped in BaseResp. Most actions come in two forms, one marked in its comment as
 * the login form. Some pairs share a path but differ in method, sending a GET with query
 * parameters versus a POST with a typed body, as with otherUserList, detail, otherUserListDetail
 * and svc/list. Others use separate paths, such as recommendByDeviceId versus recommend,
 * finishedByDeviceId versus finishedByUser, and exposedByDeviceId versus exposedByUser. The
 * recommendation list and behavior submission go to film-api, while everything else goes to
 * film-sv-vod.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.ShortVideoBean
import com.nornelix.daqiandy.bean.ShortVideoCommendListBean
import com.nornelix.daqiandy.bean.ShortVideoCommentBean
import com.nornelix.daqiandy.bean.ShortVideoUserListBean
import com.nornelix.daqiandy.bean.VideoDataBean
import com.nornelix.daqiandy.requestBody.DeleteShortVideoBody
import com.nornelix.daqiandy.requestBody.ExposedByDeviceIdBody
import com.nornelix.daqiandy.requestBody.ExposedByUserBody
import com.nornelix.daqiandy.requestBody.ShortVideoBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommendListBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommentBody
import com.nornelix.daqiandy.requestBody.ShortVideoCommentReportBody
import com.nornelix.daqiandy.requestBody.ShortVideoLikeBody
import com.nornelix.daqiandy.requestBody.ShortVideoLoginDetailListBody
import com.nornelix.daqiandy.requestBody.ShortVideoLoginUserDetailBody
import com.nornelix.daqiandy.requestBody.ShortVideoOtherUserListBody
import com.nornelix.daqiandy.requestBody.ShortVideoRecommendBehaviorBody
import com.nornelix.daqiandy.requestBody.ShortVideoSaveCommentBody
import com.nornelix.daqiandy.requestBody.ShortVideoShareBody
import com.nornelix.daqiandy.requestBody.ShortVideoUserDetailListBody
import com.nornelix.daqiandy.requestBody.ShortVideoUserListBody

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap


interface ShortVideoService {

    //举报短视频
    @POST("film-sv-vod/v1.1.0/report/sv")
    @DomainName("domainName")
    suspend fun saveShortVideoReport(@Body body: RequestBody): BaseResp<String>

    //删除短视频
    @POST("film-sv-vod/v1.1.0/sv/delete")
    @DomainName("domainName")
    suspend fun deleteShortVideo(@Body body: DeleteShortVideoBody): BaseResp<String>

    //推荐播放
    @POST("film-sv-vod/v1.1.0/sv/recommendByDeviceId")
    @DomainName("domainName")
    suspend fun shortVideoRecommend(@Body param: HashMap<String, String>): BaseResp<MutableList<VideoDataBean>>

    //登录推荐播放
    @POST("film-sv-vod/v1.1.0/sv/recommend")
    @DomainName("domainName")
    suspend fun shortVideoRecommendLogin(@Body body: ShortVideoBody): BaseResp<MutableList<VideoDataBean>>

    //登录-他人短视频列表
    @POST("film-sv-vod/v1.1.0/sv/otherUserList")
    @DomainName("domainName")
    suspend fun getShortVideoLoginOtherUserList(@Body body: ShortVideoOtherUserListBody): BaseResp<ShortVideoUserListBean>

    //他人短视频列表
    @GET("film-sv-vod/v1.1.0/sv/otherUserList")
    @DomainName("domainName")
    suspend fun getShortVideoOtherUserList(@QueryMap param: HashMap<String, String>): BaseResp<ShortVideoUserListBean>


    //短视频列表
    @POST("film-sv-vod/v1.1.0/sv/myList")
    @DomainName("domainName")
    suspend fun getShortVideoUserList(@Body body: ShortVideoUserListBody): BaseResp<ShortVideoUserListBean>

    //登录-我的短视频详情
    @POST("film-sv-vod/v1.1.0/sv/detail")
    @DomainName("domainName")
    suspend fun getShortVideoLoginUserDetail(@Body body: ShortVideoLoginUserDetailBody): BaseResp<VideoDataBean>

    //我的短视频详情
    @GET("film-sv-vod/v1.1.0/sv/detail")
    @DomainName("domainName")
    suspend fun getShortVideoUserDetail(
        @Query("vid") vid: Long,
        @Query("packageName") packageName: String
    ): BaseResp<VideoDataBean>

    //登录-我的短视频资源流
    @POST("film-sv-vod/v1.1.0/sv/myListDetail")
    @DomainName("domainName")
    suspend fun getShortVideoUserDetailList(@Body body: ShortVideoUserDetailListBody): BaseResp<ShortVideoBean>

    //他人短视频资源流
    @GET("film-sv-vod/v1.1.0/sv/otherUserListDetail")
    @DomainName("domainName")
    suspend fun getShortVideoDetailList(@QueryMap param: HashMap<String, String>): BaseResp<ShortVideoBean>

    //登录-他人短视频资源流
    @POST("film-sv-vod/v1.1.0/sv/otherUserListDetail")
    @DomainName("domainName")
    suspend fun getShortVideoLoginDetailList(@Body body: ShortVideoLoginDetailListBody): BaseResp<ShortVideoBean>

    //获取短视频地址
    @GET("film-sv-vod/v1.1.0/sv/url")
    @DomainName("domainName")
    suspend fun getShortVideoUrl(@QueryMap param: HashMap<String, String>): BaseResp<String>

    //查看评论
    @GET("film-sv-vod/v0.1/svc/list")
    @DomainName("domainName")
    suspend fun getShortVideoComment(@QueryMap queryMap: HashMap<String, Any>): BaseResp<ShortVideoCommentBean>

    //查看评论-登录
    @POST("film-sv-vod/v0.1/svc/list")
    @DomainName("domainName")
    suspend fun getShortVideoCommentLogin(@Body body: ShortVideoCommentBody): BaseResp<ShortVideoCommentBean>

    //获取推荐列表
    @POST("film-api/v1.1.0/moviefragmentrecommend/get")
    @DomainName("domainName")
    suspend fun getShortVideoCommendList(@Body body: ShortVideoCommendListBody): BaseResp<MutableList<ShortVideoCommendListBean>>

    //保存评论
    @POST("film-sv-vod/v0.1/svc/save")
    @DomainName("domainName")
    suspend fun saveShortVideoComment(@Body body: ShortVideoSaveCommentBody): BaseResp<Long>

    //保存举报评论
    @POST("film-sv-vod/v1.1.0/report/comment")
    @DomainName("domainName")
    suspend fun saveShortVideoCommentReport(@Body body: ShortVideoCommentReportBody): BaseResp<String>

    //点赞
    @POST("film-sv-vod/v1.1.0/sv/like")
    @DomainName("domainName")
    suspend fun saveShortVideoLike(@Body body: ShortVideoLikeBody): BaseResp<String>

    //视频播放完成
    @POST("film-sv-vod/v1.1.0/sv/finishedByDeviceId")
    @DomainName("domainName")
    suspend fun saveShortVideoFinishPlay(@Body body: ExposedByDeviceIdBody): BaseResp<String>

    //登录视频播放完成
    @POST("film-sv-vod/v1.1.0/sv/finishedByUser")
    @DomainName("domainName")
    suspend fun saveShortVideoLoginFinishPlay(@Body body: ExposedByUserBody): BaseResp<String>

    //分享
    @POST("film-sv-vod/v1.1.0/sv/shareBydeviceId")
    @DomainName("domainName")
    suspend fun shortVideoShare(@Body body: ShortVideoShareBody): BaseResp<String>

    //登录分享
    @POST("film-sv-vod/v1.1.0/sv/share")
    @DomainName("domainName")
    suspend fun shortVideoShareLogin(@Body body: ShortVideoShareBody): BaseResp<String>

    //保存资源点击行为
    @POST("film-api/v1.1.0/moviefragmentrecommend/submitBehaviorData")
    @DomainName("domainName")
    suspend fun saveShortVideoRecommendBehavior(@Body body: ShortVideoRecommendBehaviorBody): BaseResp<String>

    //后台行为
    @POST("film-sv-vod/v1.1.0/sv/exposedByDeviceId")
    @DomainName("domainName")
    suspend fun exposedByDeviceId(@Body body: ExposedByDeviceIdBody): BaseResp<String>

    //后台行为——登录
    @POST("film-sv-vod/v1.1.0/sv/exposedByUser")
    @DomainName("domainName")
    suspend fun exposedByUser(@Body body: ExposedByUserBody): BaseResp<String>
}
