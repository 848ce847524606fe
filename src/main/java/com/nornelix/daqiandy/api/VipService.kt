/*
 * Declares Retrofit suspend calls for member info, VIP permissions, the premium film page, the
 * coin-for-VIP product and its purchase, the coin balance and the buy-VIP tip text. Each path
 * comes from an Api constant, each call carries @DomainName("domainName"), and each reply is
 * wrapped in BaseResp, so callers must be coroutines.
 */
package com.nornelix.daqiandy.api

import com.nornelix.base.BaseResp
import com.nornelix.base.annotation.DomainName
import com.nornelix.base.bean.VipInfo
import com.nornelix.daqiandy.bean.BuyVipTipContentBean
import com.nornelix.daqiandy.bean.GoldExchangeVipBean
import com.nornelix.daqiandy.bean.GoldExchangeVipPayBean
import com.nornelix.daqiandy.bean.GoldExchangeVipPayBodyBean
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.UserBalanceCoinBody
import com.nornelix.daqiandy.bean.UserHasCoinBean
import com.nornelix.daqiandy.bean.VipPermission

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * VIP membership, premium films and the coin exchange for VIP.
 */
interface VipService {

    @POST(Api.MEMBER_INFO)
    @DomainName("domainName")
    suspend fun getMemberInfo(): BaseResp<VipInfo>

    /**
     * The vipType argument is sent as the vipType query parameter.
     */
    @GET(Api.VIP_PERMISSIONS_LIST)
    @DomainName("domainName")
    suspend fun getVipPremiumPermissionList(@Query("vipType") vipType: String): BaseResp<List<VipPermission>>

    /**
     * Every map entry becomes its own query parameter; the reply is one PageBean of premium films.
     */
    @GET(Api.MEMBER_PREMIUM_FILM_LIST)
    @DomainName("domainName")
    suspend fun getPremiumFilmList(@QueryMap param: HashMap<String, String>): BaseResp<PageBean<PremiumFilmBean>>

    @GET(Api.GOLD_EXCHANGE_PRODUCT)
    @DomainName("domainName")
    suspend fun getGoldExchangeProduct(): BaseResp<GoldExchangeVipBean>

    /**
     * The pay body is serialised as the POST body, and the result comes back as a
     * GoldExchangeVipPayBean.
     */
    @POST(Api.GOLD_EXCHANGE_BUY_VIP_PRODUCT)
    @DomainName("domainName")
    suspend fun goldExchangeProduct(@Body body: GoldExchangeVipPayBodyBean): BaseResp<GoldExchangeVipPayBean>

    /**
     * Sends a UserBalanceCoinBody as the POST body and gets a UserHasCoinBean back.
     */
    @POST(Api.GET_USER_BALANCE)
    @DomainName("domainName")
    suspend fun getUerBalanceCoin(@Body body: UserBalanceCoinBody): BaseResp<UserHasCoinBean>

    /**
     * A POST with no body or parameters.
     */
    @POST(Api.BUY_VIP_TIP_CONTENT)
    @DomainName("domainName")
    suspend fun getLoginBugVipTipContent(): BaseResp<BuyVipTipContentBean>
}
