/*
 * Fetches the "short_share" config group from SettingRepository, stores each returned row through
 * ShareConfigUtil, then posts AppConfig.getShareExpressDetails() to urlLiveData, so observers get
 * the value only after the rows are stored. Errors are logged and their message posted to
 * toastStr. It also sends a video-express share record for one item id.
 */
package com.nornelix.daqiandy.ui.web

import androidx.lifecycle.MutableLiveData
import com.nornelix.base.ResState
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.config.AppConfig
import com.nornelix.daqiandy.requestBody.VideoExpressShareBody
import com.nornelix.daqiandy.ui.setting.SettingRepository
import com.nornelix.daqiandy.utils.ShareConfigUtil

class VideoExpressViewModel : BaseViewModel() {

    private val settingRepository: SettingRepository by lazy {
        SettingRepository()
    }

    var urlLiveData = MutableLiveData<ConfigItem>()

    fun getShareConfigList() {
        launch({
            val params = HashMap<String, String>().apply {
                put("group", "short_share")
                put("page", "1")
                // Only the first page of up to 30 entries is requested, so entries past 30 are not
                // stored here.
                put("size", "30")
            }
            val resState = settingRepository.getConfigList(params)
            if (resState is ResState.Success) {
                resState.data?.rows?.forEach { item ->
                    ShareConfigUtil.saveShareInfo(item)
                }
                // Posted even when rows is null or empty; observers then get whatever AppConfig
                // already held.
                urlLiveData.postValue(AppConfig.getShareExpressDetails())
            } else if (resState is ResState.Error) {
                LogUtils.logError("ResState.===" + resState.exception)
                toastStr.postValue(resState.exception.msg)
            }

        }, {}, {}, false)
    }


    fun saveVideoExpressShare(id: Long) {
        launch({
            // Only the item id varies; movieId and videoId are fixed at 0 and 1.
            val videoExpressShareBody = VideoExpressShareBody(movieId = 0, videoItemId = id, videoId = 1, null)
            settingRepository.saveVideoExpressShare(videoExpressShareBody)
        }, {}, {}, false, false)
    }
}
