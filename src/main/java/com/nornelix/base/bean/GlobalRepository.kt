/*
 * Wraps three server calls as suspend functions: each asks the lazily created Retrofit service,
 * then executeResp turns the returned envelope into Success or Error, so callers never handle a
 * raw BaseResp.
 */
package com.nornelix.base.bean

import com.nornelix.base.BaseRepository
import com.nornelix.base.BaseResp
import com.nornelix.base.ResState
import com.nornelix.base.annotation.DomainName
import com.nornelix.base.http.HttpManager
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The calls every screen may need: security key, server time and logout.
 */
class GlobalRepository : BaseRepository() {

    /**
     * Built by HttpManager on the first call, not when the repository is created.
     */
    private val service: GlobalService by lazy { HttpManager.instance.getService(GlobalService::class.java) }

    suspend fun getSecurityKey(): ResState<String?> = executeResp(service.getSecurityKey())

    suspend fun getSystemTime(): ResState<String?> = executeResp(service.getSystemTime())

    /**
     * The server's data is dropped: success becomes Success(null), hence the Nothing? type, and an
     * Error is passed on unchanged.
     */
    suspend fun logout(params: HashMap<String, String>): ResState<Nothing?> =
        when (val state = executeResp(service.logout(params))) {
            is ResState.Success -> ResState.Success(null)
            is ResState.Error -> state
        }

    private interface GlobalService {
        @GET("v0.1/system/getSecurityKey/1")
        @DomainName("domainName")
        suspend fun getSecurityKey(): BaseResp<String?>

        @GET("zuul-gateway/v0.1/system/getSystemTime")
        @DomainName("domainName")
        suspend fun getSystemTime(): BaseResp<String?>

        @POST("film-passport/v1.1.0/systemMessage/unbindUserToken")
        @DomainName("domainName")
        suspend fun logout(@Body body: HashMap<String, String>): BaseResp<Any?>
    }
}
