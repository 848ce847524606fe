/*
 * Initialises ARouter with the shared DqApplication instance, logging once before the call and
 * once after it.
 */
package com.nornelix.daqiandy.app

import com.alibaba.android.arouter.launcher.ARouter
import com.nornelix.base.utils.LogUtils

fun initARouter() {
    LogUtils.log("冷启动相关log 阿里路由初始化 开始")
    ARouter.init(DqApplication.instance)
    LogUtils.log("冷启动相关log 阿里路由实例化 结束 ")
}
