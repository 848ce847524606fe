/*
 * Wraps three UserService calls: the device list, device removal and token refresh.
 * BaseRepository's executeResp turns each response into a ResState. The service is taken from
 * HttpManager once, when the repository is built.
 */
package com.nornelix.daqiandy.ui.device

import com.nornelix.base.BaseRepository
import com.nornelix.base.ResState
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.nornelix.daqiandy.requestBody.RefreshTokenBody

class DeviceRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    /**
     * Returns executeResp's ResState unchanged. Only removeDevice reshapes its result, and it
     * drops the success payload.
     */
    suspend fun getDeviceList(body: DeviceListBody) = executeResp(mService.getDeviceList(body))

    /**
     * Success carries true: the device was signed out.
     */
    suspend fun removeDevice(body: DeviceBody): ResState<Boolean> =
        when (val res = executeResp(mService.removeDevice(body))) {
            is ResState.Success -> ResState.Success(true)
            is ResState.Error -> res
        }

    suspend fun refreshToken(body: RefreshTokenBody) = executeResp(mService.refreshToken(body))
}
