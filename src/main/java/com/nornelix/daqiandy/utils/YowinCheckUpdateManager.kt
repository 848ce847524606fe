package com.nornelix.daqiandy.utils

import com.nornelix.base.ResState
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LiveDataBus
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.VersionBean
import com.nornelix.daqiandy.ui.setting.SettingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Asks the server now and then whether a newer app version is out; a newer one is posted on
 * "app_new_version".
 */
object YowinCheckUpdateManager {
    private const val PERIOD = 30 * 60 * 1000L
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var loop: Job? = null

    /** Starts the checks again from now, for instance after a login. */
    fun reStartLoopCheckUpdate() {
        loop?.cancel()
        loop = scope.launch {
            while (isActive) {
                check()
                delay(PERIOD)
            }
        }
    }

    private suspend fun check() {
        val context = DqApplication.instance
        val params = hashMapOf(
            "channel" to AppUtils.getChannelName(context), "clientType" to "1",
            "version" to AppUtils.getVersionName(context), "deviceId" to DeviceInfoUtils.getIMEI(context)
        )
        val version = (SettingRepository().updateVersion(params) as? ResState.Success)?.data ?: return
        if (UpdateUtil.compareVersionName(AppUtils.getVersionName(context), version.version) < 0) {
            LiveDataBus.get().with("app_new_version", VersionBean::class.java).postValue(version)
        }
    }
}
