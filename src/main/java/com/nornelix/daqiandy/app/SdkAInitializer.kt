/*
 * App Startup initializer with no dependencies. On create it logs, and when AppConfig reports a
 * first install it calls saveAppFirstInstallApp.
 */
package com.nornelix.daqiandy.app

import android.content.Context
import androidx.startup.Initializer
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.config.AppConfig

class SdkAInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        LogUtils.log("SdkAInitializer=====初始化")
        if (AppConfig.getAppFirstInstallApp()) {
            AppConfig.saveAppFirstInstallApp()
        }
    }

    var TAG = "SdkAInitializer"

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
