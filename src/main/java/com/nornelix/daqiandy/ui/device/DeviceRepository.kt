package com.nornelix.daqiandy.ui.device

import com.nornelix.base.BaseRepository
import com.nornelix.base.http.HttpManager
import com.nornelix.daqiandy.api.UserService
import com.nornelix.daqiandy.requestBody.DeviceBody
import com.nornelix.daqiandy.requestBody.DeviceListBody
import com.nornelix.daqiandy.requestBody.RefreshTokenBody

class DeviceRepository : BaseRepository() {

    private val mService: UserService = HttpManager.instance.getService(UserService::class.java)

    suspend fun getDeviceList(body: DeviceListBody) = executeResp(mService.getDeviceList(body))

    suspend fun removeDevice(body: DeviceBody) = executeResp(mService.removeDevice(body))

    suspend fun refreshToken(body: RefreshTokenBody) = executeResp(mService.refreshToken(body))
}
