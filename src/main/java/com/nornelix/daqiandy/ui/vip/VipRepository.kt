/*
 * Wraps each VIP-related VipService call in executeResp, inherited from BaseRepository, so every
 * public method returns a ResState rather than the raw service result. Because the methods are
 * suspend functions, callers must invoke them from a coroutine.
 */
package com.nornelix.daqiandy.ui.vip

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.bean.VipInfo
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.VipService
import com.nornelix.daqiandy.bean.GoldExchangeVipBean
import com.nornelix.daqiandy.bean.GoldExchangeVipPayBean
import com.nornelix.daqiandy.bean.GoldExchangeVipPayBodyBean
import com.nornelix.daqiandy.bean.PageBean
import com.nornelix.daqiandy.bean.PremiumFilmBean
import com.nornelix.daqiandy.bean.UserBalanceCoinBody
import com.nornelix.daqiandy.bean.UserHasCoinBean
import com.nornelix.daqiandy.bean.VipPermission

class VipRepository : BaseRepository() {
    /**
     * The service is fetched once, when the repository is constructed, and every method below
     * reuses it.
     */
    private var mService: VipService = HttpManager.instance.getService(VipService::class.java)

    /**
     * 获取会员信息
     */
    suspend fun getMemberInfo(): ResState<VipInfo> {
        return executeResp(mService.getMemberInfo())
    }

    /**
     * 获取会员特权内容
     */
    suspend fun getVipPremiumPermissionList(vipType: String): ResState<List<VipPermission>> {
        return executeResp(mService.getVipPremiumPermissionList(vipType))
    }

    /**
     *  获取VIP 特权电影
     */
    suspend fun getPremiumFilmList(param: HashMap<String, String>):
            ResState<PageBean<PremiumFilmBean>> {
        // The param map is handed to the service as given, so any keys the request needs must
        // already be in it.
        return executeResp(mService.getPremiumFilmList(param))
    }

    /**
     * 获取会员可兑换套餐
     */
    suspend fun getGoldExchangeProduct(): ResState<GoldExchangeVipBean> {
        return executeResp(mService.getGoldExchangeProduct())
    }

    /**
     * 金币兑换 VIP
     */
    suspend fun goldExchangeProduct(body: GoldExchangeVipPayBodyBean): ResState<GoldExchangeVipPayBean> {
        // The body object is forwarded unchanged, and the ResState carries the exchange result.
        return executeResp(mService.goldExchangeProduct(body))
    }

    /**
     * 获取用户金币余额
     */
    suspend fun getUerBalanceCoin(body: UserBalanceCoinBody): ResState<UserHasCoinBean> {
        return executeResp(mService.getUerBalanceCoin(body))
    }
}
