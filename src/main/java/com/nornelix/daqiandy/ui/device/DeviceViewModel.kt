/*
 * Lists the devices signed in to the account and removes them. initData loads that list, first
 * fetching VIP permissions into VipConfig when none are cached or loginType is 1, and also loads
 * the user profile. deleteItem records the chosen row in selectPosition and reports whether it is
 * this device; deleteDevice then removes that row's did on the server. Removing this device ends
 * the session, while removing another drops the row and, when isMore is set, requests a new token.
 * Results reach the screen through the LiveData fields and toastStr.
 */
package com.nornelix.daqiandy.ui.device

import user.UserManager
import analytics.FirebaseAnalyticsWrapper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.bean.UserDetailMsgBean
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.DeviceBean
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.bean.VipPermission
import com.nornelix.daqiandy.event.UMEventUtil
import com.nornelix.daqiandy.member.VipConfig
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.nornelix.daqiandy.requestBody.RefreshTokenBody
import com.nornelix.daqiandy.ui.mine.MineRepository
import com.nornelix.daqiandy.ui.vip.VipRepository

class DeviceViewModel : BaseViewModel() {
    var type = 0
    /**
     * When true, getDeviceList leaves out the current device and a successful delete of another
     * device calls refreshToken.
     */
    var isMore = false
    /**
     * A value of 1 forces a fresh VIP permission fetch in getDeviceList and is passed to the login
     * event in refreshToken.
     */
    var loginType = 0
    private val deviceRepository: DeviceRepository by lazy { DeviceRepository() }
    private val mineRepository: MineRepository by lazy { MineRepository() }
    private val vipRepository: VipRepository by lazy { VipRepository() }
    /**
     * selectPosition indexes into this list; getDeviceList replaces it and deleteDevice removes
     * one entry.
     */
    var devices = mutableListOf<DeviceBean>()
    var devicesLiveData = MediatorLiveData<List<DeviceBean>>()
    var deleteDeviceTypeLiveData = MutableLiveData<Int>()
    /**
     * -1 means no row is chosen, so deleteDevice returns without a request.
     */
    var selectPosition = -1
    var logoutLiveData = MutableLiveData<Boolean>()
    var userLiveData = MutableLiveData<UserDetailMsgBean>()

    /**
     * Default of 4 holds until setDeviceCount finds permission 1006.
     */
    var deviceTotalNum = 4

    fun deleteDevice(context: DeviceActivity, requestCode: Int? = null, type: Int) {
        if (selectPosition < 0) return
        // A row with a null did is skipped without a request or a message.
        val did = devices[selectPosition].did ?: return
        launch({
            val deviceBody = DeviceBody(did, DeviceInfoUtils.deviceProduct)
            when (val resState: ResState<Boolean> = deviceRepository.removeDevice(deviceBody)) {
                is ResState.Success -> {
                    // Type 0 means the removed device is this one, so login state, stored user and
                    // analytics id are cleared and the "logout" bus event plus logoutLiveData tell
                    // the screens.
                    if (type == 0) {
                        setLogin(false)
                        UserManager.clearUser()
                        FirebaseAnalyticsWrapper.getInstance().setUserId("")
                        LiveDataBus.get().with("logout", String::class.java)
                            .postValue("1")
                        logoutLiveData.postValue(true)
                    } else {
                        // The row is removed before selectPosition is reset to -1, since the reset
                        // would make the index invalid.
                        devices.removeAt(selectPosition)
                        devicesLiveData.postValue(devices)
                        selectPosition = -1
                        if (isMore) {
                            refreshToken(context, requestCode)
                        }
                    }
                }
                is ResState.Error -> {
                    toastStr.postValue(resState.exception.msg)
                }
            }
        }, { }, { })
    }

    fun deleteItem(context: DeviceActivity, position: Int) {
        selectPosition = position
        // isSelf == 1 marks the current device; the 0 or 1 posted here matches the type values
        // deleteDevice checks.
        if (devices[position].isSelf == 1) {
            deleteDeviceTypeLiveData.value = 0//0是当前设备，1是其他设备
        } else {
            deleteDeviceTypeLiveData.value = 1
        }

    }

    fun getDeviceList(context: DeviceActivity) {
        launch({
            val permissionList = VipConfig.getPermissionList()
            // sub is false when the cache is missing or empty, e.g. no saved list means the
            // permissions are fetched before the device list.
            var sub = !permissionList?.vipPermissions.isNullOrEmpty()
            if (loginType == 1) {
                sub = false
            }
            if (!sub) {
                val result: ResState<List<VipPermission>> = getVipPremiumPermissionList()
                // On failure or null data the cache and deviceTotalNum stay as they were, and the
                // device list is still requested.
                if (result is ResState.Success<List<VipPermission>>) {
                    val data = result.data
                    if (data != null) {
                        VipConfig.savePermissionList(LocalVipPermissions(data))
                        setDeviceCount()
                    }
                }
            }

            val packageName = AppUtils.getPackageName(context)
            val imei = DeviceInfoUtils.getIMEI(context)
            val deviceListBody = DeviceListBody(imei, packageName)
            when (val resState: ResState<List<DeviceBean>> =
                deviceRepository.getDeviceList(deviceListBody)) {
                is ResState.Success -> {
                    // With isMore the current device is filtered out, so selectPosition only ever
                    // points at other devices.
                    val list: MutableList<DeviceBean> = if (isMore) {
                        (resState.data as MutableList<DeviceBean>).filter { device -> device.isSelf != 1 }.toMutableList()
                    } else {
                        resState.data as MutableList<DeviceBean>
                    }
                    devices = list
                    devicesLiveData.postValue(devices)
                }
                is ResState.Error -> {
                    toastStr.postValue(resState.exception.msg)
                }
            }
        }, { }, { })
    }

    suspend fun getVipPremiumPermissionList(): ResState<List<VipPermission>> {
        val typeDetails = UserManager.getUser()?.vipInfos
        // With no user or no vipInfos the request is sent with vipType "0".
        val vipType = typeDetails?.vipType ?: 0
        return vipRepository.getVipPremiumPermissionList(vipType.toString())
    }

    fun initData(context: DeviceActivity) {
        getDeviceList(context)
        getUserProfile()
    }


    fun refreshToken(context: DeviceActivity, requestCode: Int? = null) {
        launch({
            val imei = DeviceInfoUtils.getIMEI(context)
            // Format is 1 by default and 5 when isPad reports a tablet.
            var format = 1
            if (DeviceInfoUtils.isPad(context)) {
                format = 5
            }
            val fireBaseToken =
                AndroidHttpConfig.getFireBaseToken()
            val refreshTokenBody = RefreshTokenBody(imei, format, fireBaseToken)
            when (val resState: ResState<String> = deviceRepository.refreshToken(refreshTokenBody)) {
                is ResState.Success -> {
                    // A null token means nothing is saved and no login event is posted.
                    resState.data?.let {
                        val user = UserManager.requireUser()
                        user.token = it
                        UserManager.saveUser(user)
                        LiveDataBus.get()
                            .with("login_success", Int::class.java)
                            .postValue(requestCode ?: 1)
                        logoutLiveData.postValue(true)
                        UMEventUtil.registerOrLoginEvent(
                            user.isRegister,
                            user.uid,
                            loginType
                        )
                    }
                }
                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===" + resState.exception)
                    toastStr.postValue(resState.exception.msg)
                }
            }
        }, { }, { }, false)
    }

    //获取当前可登录设备数，默认4
    fun setDeviceCount() {
        // With no cached list deviceTotalNum keeps its current value.
        val vipPermissions = VipConfig.getPermissionList()?.vipPermissions
        if (vipPermissions != null) {
            for (vipPermission: VipPermission in vipPermissions) {
                // The loop does not stop at a match, so the last 1006 entry wins; e.g.
                // permissionsValue 6 gives 6, and a null value resets it to 4.
                if (vipPermission.permissionsId != null && vipPermission.permissionsId == 1006) {
                    deviceTotalNum =
                        vipPermission.permissionsValue ?: 4
                    LogUtils.i("vip===isMember==vipPermissions===$vipPermission")
                }
            }
        }
    }

    fun getUserProfile() {
        launch({
            when (val resState: ResState<UserDetailMsgBean> =
                mineRepository.getUserProfile()) {
                is ResState.Success -> {
                    // The profile is posted only when the response carries data; an error shows
                    // its message as a toast.
                    resState.data?.let {
                        userLiveData.postValue(it)
                    }
                }
                is ResState.Error -> {
                    LogUtils.e("loadProjectTree: ResState.===" + resState.exception)
                    toastStr.postValue(resState.exception.msg)
                }
            }
        }, { }, { }, false)
    }

}
