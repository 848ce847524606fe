/*
 * Sends one ad event report to the server in the background: the view model builds a MaxReportBody
 * from the event type, action type and the app's package name and hands it to AdsRepository inside
 * launch.
 */
package com.nornelix.daqiandy.ui.home

import android.content.Context
import com.nornelix.base.base.BaseViewModel
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.commonrepository.AdsRepository
import com.nornelix.daqiandy.requestBody.MaxReportBody

class HomeViewModel : BaseViewModel() {
    /**
     * The repository is created on the first report call.
     */
    private val adsRepository: AdsRepository by lazy {
        AdsRepository()
    }

    //上报事件
    fun reportAdEvent(eventType:Int,type: Int,context: Context) {
        LogUtils.log("上报事件 --"+eventType+" -- 上报事件动作"+type+"---")
        // The two empty lambdas after the request block leave nothing to run for them.
        launch(
            {
                val packageName = AppUtils.getPackageName(context);
                adsRepository.report(MaxReportBody(eventType,type, packageName))
            },
            {

            },
            {

            },
            false,
            false)
    }
}
