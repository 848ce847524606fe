package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.daqiandy.bean.BannerBean
import com.nornelix.daqiandy.bean.BulletCommentBean
import com.nornelix.daqiandy.bean.CanDownRequestBean
import com.nornelix.daqiandy.bean.CategoryBean
import com.nornelix.daqiandy.bean.CommentDetailBody
import com.nornelix.daqiandy.bean.FilmCategoryBean
import com.nornelix.daqiandy.bean.FilmCategoryContentBean
import com.nornelix.daqiandy.bean.FilmCommentBean
import com.nornelix.daqiandy.bean.FilmLanguageBean
import com.nornelix.daqiandy.bean.FilmLanguageItemBean
import com.nornelix.daqiandy.bean.FilmLibraryBean
import com.nornelix.daqiandy.bean.FilmRankBean
import com.nornelix.daqiandy.bean.FilmTag
import com.nornelix.daqiandy.bean.FilmTagRankBean
import com.nornelix.daqiandy.bean.FilmUnlockDetailBean
import com.nornelix.daqiandy.bean.FilmUnlockStateBean
import com.nornelix.daqiandy.bean.FilmWorkerDetailBean
import com.nornelix.daqiandy.bean.FilmWorkerInfoBean
import com.nornelix.daqiandy.bean.FilmWorkerWorkBean
import com.nornelix.daqiandy.bean.LibraryStateBean
import com.nornelix.daqiandy.bean.MovieResult
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.ScoreDetailBean
import com.nornelix.daqiandy.bean.SearchConditionBean
import com.nornelix.daqiandy.bean.SearchConditionFilmBean
import com.nornelix.daqiandy.bean.SearchKeyWordBean
import com.nornelix.daqiandy.bean.SearchKeyWorldBean
import com.nornelix.daqiandy.bean.UserDownloadDetailBean
import com.nornelix.daqiandy.bean.UserLikeBean
import com.nornelix.daqiandy.bean.VideoBean
import com.nornelix.daqiandy.requestBody.BannerClickBody
import com.nornelix.daqiandy.requestBody.ClickTypeBody
import com.nornelix.daqiandy.requestBody.FilmCanDownloadBody
import com.nornelix.daqiandy.requestBody.FilmCommentReportBody
import com.nornelix.daqiandy.requestBody.FilmStartPlayBody
import com.nornelix.daqiandy.requestBody.FilmUnlockBody
import com.nornelix.daqiandy.requestBody.FilmUnlockDetailBody
import com.nornelix.daqiandy.requestBody.FilmUnlockStateBody
import com.nornelix.daqiandy.requestBody.LibraryAddBody
import com.nornelix.daqiandy.requestBody.LibraryBody
import com.nornelix.daqiandy.requestBody.LibraryDeleteBody
import com.nornelix.daqiandy.requestBody.LibraryStateBody
import com.nornelix.daqiandy.requestBody.LibraryStateListBody
import com.nornelix.daqiandy.requestBody.MovieSourceApplyBody
import com.nornelix.daqiandy.requestBody.MovieVideoErrorBody
import com.nornelix.daqiandy.requestBody.ReportFilmDataBody
import com.nornelix.daqiandy.requestBody.SaveFilmCommentBody
import com.nornelix.daqiandy.requestBody.SaveSearchHistoryBody
import com.nornelix.daqiandy.requestBody.SendBulletCommentBody
import com.nornelix.daqiandy.requestBody.UserLikeBody
import com.nornelix.daqiandy.requestBody.VideoBody

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap


/**
 * 电影Api
 */
interface FilmService {
    /**
     * 获取电影列表
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.1/movie")
    @DomainName("domainName")
    suspend fun getMovie(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<MovieResult.MovieBean>



    /**
     * 获取电影语言列表信息
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.1.0/movie/getLanguages")
    @DomainName("domainName")
    suspend fun getFilmLanguageList(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<List<FilmLanguageBean>>

    /**
     * 获取根据语言获取推荐的影视
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.2.0/movie/getListByLanguage")
    @DomainName("domainName")
    suspend fun getFilmLanguageItem(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmLanguageItemBean>


    /**
     * 获取电影标签列表
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.7.1/movie/getTags")
    @DomainName("domainName")
    suspend fun getFilmTagList(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<List<FilmLanguageBean>>


    /**
     * 根据标签获取影视
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.7.1/movie/getListByTag")
    @DomainName("domainName")
    suspend fun getFilmTagItemList(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmLanguageItemBean>


    /**
     * 获取开通vip时候的影视
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api//v1.7.0/movie/getByPremium")
    @DomainName("domainName")
    suspend fun getPremiumFilmItem(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmLanguageItemBean>


    /**
     * 获取配置标签/字段名
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.1.0/movie/getMovieTypeTagRank")
    @DomainName("domainName")
    suspend fun getFilmTagRank(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmTag>




    /**
     * 获取广告
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/banner/getBannerByClientAndLocation")
    @DomainName("domainName")
    suspend fun getBannerByClientAndLocation(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<BannerBean>

    /**
     * 广告记录
     */
    @POST("film-api/v0.1/banner/click")
    @DomainName("domainName")
    suspend fun bannerClick(@Body body: BannerClickBody): BaseResp<String?>

    /**
     * 获取系统时间
     */
    @GET("zuul-gateway/v0.1/system/getSystemTime")
    @DomainName("domainName")
    suspend fun getSystemTime(): BaseResp<String>


    /**
     * 获取配置标签/字段名
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.1.0/movie/getMovieTagRank")
    @DomainName("domainName")
    suspend fun getTagRank(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<List<FilmTagRankBean>>


    /**
     * 根据电影id获取推荐数据
     * @param movieId Long 电影id
     */
    @GET("film-api/v0.1/movie/getRecommend")
    @DomainName("domainName")
    suspend fun getRecommend(
        @Query("movieId") movieId: Long,
        @Query("clientType") clientType: Int,
        @Query("packageName") packageName: String
    ): BaseResp<List<MovieResult.MovieBean>>

    /**
     * 上报曝光,上报用户点击
     * @param body ClickTypeBody
     */
    @POST("film-api/v0.1/category/click")
    @DomainName("domainName")
    suspend fun setClickType(@Body body: ClickTypeBody): BaseResp<String?>


    /**
     * 获取视频
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.7.0/movie/getVideo")
    @DomainName("domainName")
    suspend fun getVideo(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<VideoBean>


    /**
     * 获取视频(登录)
     * @param body VideoBody
     */
    @POST("film-api/v1.7.0/movie/getVideo")
    @DomainName("domainName")
    suspend fun getVideoLogin(@Body body: VideoBody): BaseResp<VideoBean>


    /**
     * 获取花絮视频
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/movie/getTitbitsVideo")
    @DomainName("domainName")
    suspend fun getVideoTidbits(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<VideoBean>


    /**
     * 根据栏目id获取内容
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/category/home")
    @DomainName("domainName")
    suspend fun getFilmCategory(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<PageBean<CategoryBean>>


    /**
     * 根据栏目id获取数据
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/category/getCategoryContent")
    @DomainName("domainName")
    suspend fun getFilmTypeContent(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmCategoryContentBean>


    /**
     * 根据栏目id获取对应信息
     * @param categoryId String id
     */
    @GET("film-api/v0.1/category/getCategoryById")
    @DomainName("domainName")
    suspend fun getFilmTypeMsg(
        @Query("categoryId") categoryId: String,
        @Query("clientType") clientType: Int
    ): BaseResp<FilmCategoryBean>


    /**
     * 根据分类返回影视列表
     */
    @GET("film-api/v1.1.0/movie/getMovieBySearchCondition")
    @DomainName("domainName")
    suspend fun getSearchConditionFilm(
        @Query("page") page: Int,
        @Query("mode") mode: Int,
        @Query("size") size: Int,
        @QueryMap param: HashMap<String, String>,
        @Query("clientType") clientType: Int,
        @Query("packageName") packageName: String
    ): BaseResp<SearchConditionFilmBean>

    /**
     * 获取分类条件
     * @param clientType Int 客户端类型
     */
    @GET("film-api/v0.1/movie/getSearchCondition")
    @DomainName("domainName")
    suspend fun getSearchCondition(
        @Query("clientType") clientType: Int
    ): BaseResp<List<SearchConditionBean>>

    /**
     * 获取搜索热榜
     * @param clientType Int 客户端类型
     */
    @GET("film-api/v0.1/movie/getSearchRank")
    @DomainName("domainName")
    suspend fun getSearchRank(
        @Query("clientType") clientType: Int
    ): BaseResp<List<FilmRankBean>>

    /**
     * 搜索提示
     */
    @GET("film-api/v0.1/movie/getSearchTips")
    @DomainName("domainName")
    suspend fun getSearchTips(): BaseResp<String>

    /**
     * 搜索关键字
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v1.1.0/movie/searchByKeyword")
    @DomainName("domainName")
    suspend fun getSearchKeyWord(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<SearchKeyWordBean>

    /**
     * 搜索推荐
     * @param keyword String 关键字
     * @param clientType Int 客户端类型
     */
    @GET("film-api/v0.1/movie/searchByKeywordAndHighLight")
    @DomainName("domainName")
    suspend fun getSearchKeyWorldList(
        @Query("keyword") keyword: String,
        @Query("clientType") clientType: Int,
        @Query("packageName") packageName: String
    ): BaseResp<SearchKeyWorldBean>

    /**
     * 保存搜索记录
     * @param body SaveSearchHistoryBody
     */
    @POST("film-api/v0.1/searchhistory/add")
    @DomainName("domainName")
    suspend fun saveSearchHistory(@Body body: SaveSearchHistoryBody): BaseResp<String?>


    /**
     * 获取片库状态列表
     * @param body LibraryStateListBody
     */
    @POST("film-api/v0.1/movielibrary/getStatus")
    @DomainName("domainName")
    suspend fun getFilmLibraryStateList(@Body body: LibraryStateListBody): BaseResp<List<LibraryStateBean>>


    /**
     * 获取片库列表
     * @param body LibraryBody
     */
    @POST("film-api/v0.1/movielibrary/get")
    @DomainName("domainName")
    suspend fun getFilmLibrary(@Body body: LibraryBody): BaseResp<FilmLibraryBean>


    /**
     * 添加片库
     */
    @POST("film-api/v0.1/movielibrary/add")
    @DomainName("domainName")
    suspend fun addFilmLibrary(@Body body: LibraryAddBody): BaseResp<String?>

    /**
     * 删除片库
     * @param body LibraryDeleteBody
     */
    @POST("film-api/v0.1/movielibrary/delete")
    @DomainName("domainName")
    suspend fun deleteFilmLibrary(@Body body: LibraryDeleteBody): BaseResp<String?>

    /**
     * 删除片库状态
     * @param body LibraryStateBody
     */
    @POST("film-api/v0.1/movielibrary/deleteByMovieId")
    @DomainName("domainName")
    suspend fun deleteFilmLibraryState(@Body body: LibraryStateBody): BaseResp<String?>


    /**
     * 获取片库状态
     * @param body LibraryStateBody
     */
    @POST("film-api/v0.1/movielibrary/getStatusByMovieId")
    @DomainName("domainName")
    suspend fun getFilmLibraryState(@Body body: LibraryStateBody): BaseResp<LibraryStateBean>


    /**
     * 上传图片
     */
    @POST("film-api/v0.1/comment/uploadImage")
    @DomainName("domainName")
    suspend fun uploadCommentImage(@Body body: RequestBody): BaseResp<String>

    /**
     * 保存评论
     * @param body SaveFilmCommentBody
     */
    @POST("film-api/v0.1/comment/save")
    @DomainName("domainName")
    suspend fun saveComment(
        @Body body: SaveFilmCommentBody
    ): BaseResp<String?>

    /**
     * 获取评论列表
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/comment/list")
    @DomainName("domainName")
    suspend fun getCommentList(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<PageBean<FilmCommentBean>>

    /**
     * 获取评论列表(POST)
     * @param param HashMap<String, String> 入参
     */
    @POST("film-api/v0.1/comment/list")
    @DomainName("domainName")
    suspend fun postCommentList(
        @Body param: HashMap<String, String>
    ): BaseResp<PageBean<FilmCommentBean>>

    /**
     * 获取评论详情
     * @param body CommentDetailBody
     */
    @POST("film-api/v0.1/comment/detailt")
    @DomainName("domainName")
    suspend fun getCommentDetail(
        @Body body: CommentDetailBody
    ): BaseResp<FilmCommentBean>


    /**
     * 点赞评论
     * @param param HashMap<String, String>
     */
    @POST("film-api/v0.1/commentThumbsUpLog/save")
    @DomainName("domainName")
    suspend fun saveCommentThumbsUpLog(
        @Body param: HashMap<String, String>
    ): BaseResp<String?>


    /**
     * 记录播放
     * @param body FilmStartPlayBody
     */
    @POST("film-api/v1.2.0/movie/startPlay")
    @DomainName("domainName")
    suspend fun saveFilmStartPlay(
        @Body body: FilmStartPlayBody
    ): BaseResp<String?>

    /**
     * 记录进入详情
     * @param body FilmStartPlayBody
     */
    @POST("film-api/v1.2.0/movie/enterDetail")
    @DomainName("domainName")
    suspend fun saveFilmDetailEnter(
        @Body body: FilmStartPlayBody
    ): BaseResp<String?>


    /**
     * 获取猜你喜欢
     * @param body UserLikeBody
     */
    @POST("film-api/v1.1.0/movie/getGuess")
    @DomainName("domainName")
    suspend fun getUserLike(
        @Body body: UserLikeBody
    ): BaseResp<List<UserLikeBean>>

    /**
     * 获取评分详情
     * @param movieId Long 电影id
     */
    @GET("film-api/v1.1.0/movie/getScoreDetail")
    @DomainName("domainName")
    suspend fun getScoreDetail(
        @Query("movieId") movieId: Long
    ): BaseResp<ScoreDetailBean>


    /**
     * 上报视频数据
     * @param body ReportFilmDataBody ReportFilmDataBody
     */
    @POST("film-api/v1.7.1/moviedailystatistics/report")
    @DomainName("domainName")
    suspend fun reportFilmData(
        @Body body: ReportFilmDataBody
    ): BaseResp<String?>


    /**
     * 获取影视人员作品
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.1/movie/getByMovieWorker")
    @DomainName("domainName")
    suspend fun getWorks(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<FilmWorkerWorkBean>

    /**
     * 获取影视人员作详情
     * @param id String 人员id
     */
    @GET("film-api/v0.1/movieworker/getDetailInfo")
    @DomainName("domainName")
    suspend fun getWorksDetail(
        @Query("id") id: String,
    ): BaseResp<FilmWorkerDetailBean>


    /**
     * 获取影视人员信息
     * @param id String 人员id
     */
    @GET("film-api/v0.1/movieworker/getBasicInfo")
    @DomainName("domainName")
    suspend fun getFilmWorkerInfo(
        @Query("id") id: String
    ): BaseResp<FilmWorkerInfoBean>


    /**
     * 举报评论
     * @param body FilmCommentReportBody
     */
    @POST("film-api/v1.1.0/moviecommentreport/create")
    @DomainName("domainName")
    suspend fun filmCommentReport(@Body body: FilmCommentReportBody): BaseResp<String?>


    /**
     * 举报影片
     * @param body RequestBody
     */
    @POST("film-api/v1.1.0/moviereport/create")
    @DomainName("domainName")
    suspend fun filmReport(@Body body: RequestBody): BaseResp<String?>


    /**
     * 申请影视
     * @param body MovieSourceApplyBody
     */
    @POST("film-api/v1.2.0/moviesource/apply")
    @DomainName("domainName")
    suspend fun applyCreateMovies(@Body body: MovieSourceApplyBody): BaseResp<String?>


    /**
     * 影视错误上报
     * @param body MovieVideoErrorBody
     */
    @POST("film-api/v1.8.0/movievideo/report")
    @DomainName("domainName")
    suspend fun uploadFilmErrorReport(@Body body: MovieVideoErrorBody): BaseResp<String?>

    /**
     * 获取影片分享详情
     * @param body FilmUnlockDetailBody
     */
    @POST("film-api/v1.2.0/movieunlock/getShareDetail")
    @DomainName("domainName")
    suspend fun getFilmUnlockDetail(@Body body: FilmUnlockDetailBody): BaseResp<FilmUnlockDetailBean>

    /**
     * 获取影片解锁状态
     * @param body FilmUnlockStateBody
     */
    @POST("film-api/v1.2.0/movieunlock/getStatus")
    @DomainName("domainName")
    suspend fun getFilmUnlockState(@Body body: FilmUnlockStateBody): BaseResp<FilmUnlockStateBean>

    /**
     * 影片解锁
     * @param body FilmUnlockBody
     */
    @POST("film-api/v1.2.0/movieunlock/unlock")
    @DomainName("domainName")
    suspend fun setFilmUnlock(@Body body: FilmUnlockBody): BaseResp<FilmUnlockStateBean>


    /**
     * 获取影片是否可下载
     * @param body FilmCanDownloadBody
     */
    @POST("film-api/v1.7.0/moviedownloadhistory/canDownload")
    @DomainName("domainName")
    suspend fun getFilmCanDownload(@Body body: FilmCanDownloadBody): BaseResp<Boolean>


    /**
     * 获取弹幕列表
     * @param param HashMap<String, String> 入参
     */
    @GET("film-api/v0.3/bulletComments/list")
    @DomainName("domainName")
    suspend fun bulletCommentsList(
        @QueryMap param: HashMap<String, String>
    ): BaseResp<List<BulletCommentBean>>


    /**
     * 发送弹幕
     * @param body SendBulletCommentBody 发送弹幕参数
     */
    @POST("film-api/v0.3/bulletComments/send")
    @DomainName("domainName")
    suspend fun sendBulletComment(@Body body: SendBulletCommentBody): BaseResp<String?>


    /**
     * 获取用户下载详情
     */
    @POST("film-api/v1.7.0/moviedownloadhistory/getUserDownloadDetail")
    @DomainName("domainName")
    suspend fun getUserDownloadDetail(): BaseResp<UserDownloadDetailBean>


    /**
     * 是否可下载
     * @param body CanDownRequestBean CanDownRequestBean
     */
    @POST("film-api/v1.7.0/moviedownloadhistory/canDownload")
    @DomainName("domainName")
    suspend fun canDownload(@Body body: CanDownRequestBean): BaseResp<Boolean>
}
