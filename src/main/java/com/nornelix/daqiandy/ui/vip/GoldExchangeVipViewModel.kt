/*
 * Runs the gold-coin VIP exchange and the coin-balance lookup, and passes results to the screen
 * through two UnPeekLiveData fields. getGoldExchangeProduct sends an exchange request built from
 * the app package name, the gold-coin pay type and the product id. On success it calls
 * getMemberInfo, which writes the new VIP info to the saved user, fetches and saves the permission
 * list for the new vipType, posts a pay-success event and resets VipHelper's jump request count.
 * The outcome pair is posted to mExchangeStatusLiveData only from the complete callback.
 * getBalanceCoin runs on its own, posting the coin amount and only logging failures.
 */
package com.nornelix.daqiandy.ui.vip

import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.GoldExchangeVipPayBodyBean
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.UserBalanceCoinBody
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.event.VipPaySuccessInfoEvent
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import user.UserManager

class GoldExchangeVipViewModel : BaseViewModel() {

    private val vipRepository by lazy {
        VipRepository()
    }

    /**
     * Holds the latest coin balance, posted only when the response carries a non-null amount,
     * which is converted with toLong.
     */
    var mBalanceCoinLiveData: UnPeekLiveData<Long> = UnPeekLiveData()

    /**
     * First is whether the exchange succeeded; second is the error text, or empty on success.
     */
    var mExchangeStatusLiveData: UnPeekLiveData<Pair<Boolean, String>> = UnPeekLiveData()
     fun getGoldExchangeProduct(productId: Long) {
        // startTime and kotlinMessage are local vars captured by the lambdas, so the request
        // block, the failure lambda and complete share them; startTime lets the failure log show
        // elapsed milliseconds.
        var startTime = 0L
        var kotlinMessage: Pair<Boolean, String>? = null
        launch(
            {
                startTime = System.currentTimeMillis()
                val resState = vipRepository.goldExchangeProduct(
                    GoldExchangeVipPayBodyBean(
                        AppUtils.getPackageName(DqApplication.instance), PAY_TYPE_GOLD_COIN, productId
                    )
                )
                if (resState is ResState.Success) {
                    kotlinMessage = Pair(true, "")
                    // getMemberInfo is suspending, so the member refresh has returned before this
                    // block ends.
                    getMemberInfo()
                } else if (resState is ResState.Error) {
                    kotlinMessage = Pair(false, resState.exception.toString())
                }
            },
            {
                LogUtils.log("getGoldExchangeProduct error " + (System.currentTimeMillis() - startTime) + " " + it)
                // A thrown failure with a null message is reported with empty text.
                kotlinMessage = Pair(false, it.message ?: "")
            },
            complete = {
                mExchangeStatusLiveData.postValue(kotlinMessage!!)
            }, loading = true, toastAble = true
        )
    }

    // Refreshes the stored user and permissions after an exchange and notifies listeners
    suspend fun getMemberInfo() {
        val resState = vipRepository.getMemberInfo()

        if (resState is ResState.Success) {
            LogUtils.log("兑换会员 获取金币兑换vip产品成功 并且获取用户信息保存到本地 全局通知修改 ")
            val vipInfo = resState.data
            // The saved user is read, given the new vipInfos and saved back, so its other fields
            // are kept.
            val temp = UserManager.getUserInfo()
            temp.vipInfos = vipInfo
            UserManager.saveUser(temp)
            // A null vipInfo falls back to vipType 0.
            val vipPermissionState = getVipPremiumPermissionList(vipInfo?.vipType ?: 0)
            // A failed permission fetch is ignored; the event is still posted and the jump request
            // count is still reset.
            if (vipPermissionState is ResState.Success) {
                vipPermissionState.data?.let {
                    val vipPermissions = it
                    VipConfig.savePermissionList(
                        LocalVipPermissions(vipPermissions)
                    )
                }
            }
            LiveEventBus.get<VipPaySuccessInfoEvent>("vip_pay_success_info").post(VipPaySuccessInfoEvent(1))

            VipHelper.instance.resetJumpRequestCount()
        }
    }

    fun getBalanceCoin() {
        launch({
            val resState = vipRepository.getUerBalanceCoin(
                UserBalanceCoinBody(
                    channel = AppUtils.getAppMetaData(
                        DqApplication.instance, "UMENG_CHANNEL"
                    ), packageName = AppUtils.getPackageName(
                        DqApplication.instance
                    )
                )
            )
            if (resState is ResState.Success) {
                resState.data?.amount?.let {
                    mBalanceCoinLiveData.postValue(it.toLong())
                }
            } else if (resState is ResState.Error) {
                LogUtils.log("获取金币余额失败 " + resState.exception)
            }

        }, complete = { }, loading = false, toastAble = false, error = { })
    }

    /**
     * Returns the repository result unchanged, passing vipType as a string, so 2 becomes "2".
     */
    suspend fun getVipPremiumPermissionList(vipType: Int): ResState<List<VipPermission>?> {
        return vipRepository.getVipPremiumPermissionList(vipType.toString())

    }

    companion object {
        /** payType of an order paid with gold coins. */
        private const val PAY_TYPE_GOLD_COIN = 1
    }
}
