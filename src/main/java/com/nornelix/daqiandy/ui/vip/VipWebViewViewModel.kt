/*
 * Backs a VIP web page: it loads the coin balance, loads VIP config so the purchase page URL is
 * known, starts a one-key login, and re-reads membership after a payment. Results reach the UI
 * only through the LiveData fields, which the UI observes. Each network call runs through the base
 * class's launch, which takes a work block, an error block and a final block. After a payment,
 * getMemberInfo saves the new VIP info to UserManager and VipConfig and posts a bus event before
 * it sets paySuccessLiveData.
 */
package com.nornelix.daqiandy.ui.vip

import user.UserManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.UserBalanceCoinBody
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.commonmodel.LoginModelModel
import com.nornelix.daqiandy.event.VipPaySuccessInfoEvent
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.member.VipHelper
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.ShareConfigUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import kotlin.random.Random

class VipWebViewViewModel : BaseViewModel() {

    var inputPageType = 1
    var paySuccessLiveData = MutableLiveData<Boolean>()
    private val settingRepository by lazy { SettingRepository() }
    var baseUrlLiveData = MutableLiveData<Boolean>()
    var contractUslLiveData = MutableLiveData<Boolean>()
    private val vipRepository by lazy { VipRepository() }
    /**
     * Carries the balance, or -1 when it could not be read.
     */
    var mBalanceCoinLiveData = UnPeekLiveData<Long>()

    fun getBalanceCoin() {
        // Stays -1 unless a Success result carries an amount. The final block passed to launch
        // posts whatever it holds.
        var balance = -1L
        launch({
            vipRepository.getUerBalanceCoin(
                UserBalanceCoinBody(
                    AppUtils.getAppMetaData(DqApplication.instance, "UMENG_CHANNEL"),
                    packageName = AppUtils.getPackageName(DqApplication.instance)
                )
            ).apply {
                when (this) {
                    is ResState.Success -> {
                        data?.amount?.let { balance = it.toLong() }
                    }

                    is ResState.Error -> {
                        LogUtils.e("获取金币余额失败 ${exception}")
                    }

                    else -> {}
                }
            }
        }, {
            LogUtils.e("获取金币余额失败 ${it.msg}")
        }, {
            mBalanceCoinLiveData.postValue(balance)
        }, false, true)
    }

    /**
     * Counts attempts from 1. Each failure adds one, so calls at 1, 2 and 3 fetch, and the call at
     * 4 gives up.
     */
    var successCount = 1
    fun getMemberInfo() {
        // When retries run out it still reports success, so the page stops waiting.
        if (successCount > 3) {
            paySuccessLiveData.postValue(true)
            return
        }
        launch({
            vipRepository.getMemberInfo().apply {
                if (this is ResState.Success) {
                    val info = data
                    val userInfo = UserManager.getUserInfo()
                    // Saves the new VIP info on the stored user before the permission list is
                    // fetched.
                    userInfo.vipInfos = info
                    UserManager.saveUser(userInfo)
                    // A null info falls back to vip type 0.
                    val vipType = info?.vipType ?: 0
                    // Only a successful, non-null permission list is saved. A failed fetch leaves
                    // the old list in place.
                    getVipPremiumPermissionList(vipType).apply {
                        if (this is ResState.Success) {
                            data?.let {
                                VipConfig.savePermissionList(LocalVipPermissions(it))
                            }
                        }
                    }
                    // 通知vip已再次更新
                    LiveEventBus.get<VipPaySuccessInfoEvent>("vip_pay_success_info")
                        .post(VipPaySuccessInfoEvent(1))

                    VipHelper.instance.resetJumpRequestCount()
                    paySuccessLiveData.postValue(true)
                } else if (this is ResState.Error) {
                    // On an error result, it counts the attempt, waits one second inside the
                    // coroutine and calls itself again.
                    successCount++
                    kotlinx.coroutines.delay(1000)
                    getMemberInfo()
                }
            }
        }, {
            // A thrown failure takes the same retry path as an error result.
            successCount++
            kotlinx.coroutines.delay(1000)
            getMemberInfo()
        }, {
        })
    }


    fun initData() {
        // With no cached purchase URL, it loads the config first, and the final block of that call
        // posts baseUrlLiveData. Otherwise it sets the value at once.
        if (VipConfig.getVipPurchaseUrl() == null) {
            getVipConfigList()
        } else {
            baseUrlLiveData.value = true
        }
    }

    fun oneKeyLogin(context: FragmentActivity, callback: () -> Unit) {
        // The random request code is seeded with the current time cut to an Int. It tags this
        // login so the callback reacts only to its own event.
        val requestCode =
            kotlin.math.abs(Random(System.currentTimeMillis().toInt()).nextInt()) + 1
        // The observer is tied to the activity's lifecycle and is registered before the login
        // starts.
        LiveDataBus.getInstance().with("login_success", Int::class.java)
            .observe(context) {
                if (it == requestCode) {
                    callback()
                }
            }
        LoginModelModel.instance.oneKeyLogin(context, requestCode)
    }

    /**
     * contactUs only picks which LiveData signals that loading is done.
     */
    fun getVipConfigList(contactUs: Boolean = false) {
        launch({
            // Asks for the first page of up to 30 rows in the vip_config group.
            val map = HashMap<String, String>()
            map["group"] = "vip_config"
            map["page"] = "1"
            map["size"] = "30"
            settingRepository.getConfigList(map).apply {
                if (this is ResState.Success) {
                    data?.rows?.forEach {
                        ShareConfigUtil.saveVipConfigInfo(it)
                    }
                } else if (this is ResState.Error) {
                    LogUtils.d("ResState.===${exception}")
                    // Shows the server error message as a toast.
                    toastStr.postValue(exception.msg)
                }
            }

        }, {

        }, {
            // This runs in the final block, so the signal fires whether or not the rows were
            // saved.
            if (contactUs) {
                contractUslLiveData.postValue(true)
            } else {
                baseUrlLiveData.postValue(true)
            }
        }, false)
    }

    // 会员专享权益列表
    suspend fun getVipPremiumPermissionList(vipType: Int): ResState<List<VipPermission>> {
        // The vip type is sent as a string.
        return vipRepository.getVipPremiumPermissionList("$vipType")
    }

}
