/*
 * Sends one user-action report built from channel, country, device, package, finish flag and movie
 * type, then reports failure to the caller through a shared BooleanRef. Success never sets the
 * flag, so the caller must start it at true; saveUserActionReportRetryBlock retries when it finds
 * false.
 */
package com.nornelix.daqiandy.ui.filmdetail

import android.content.Context

import com.nornelix.base.ResState
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.requestBody.UserActionReportBody

import user.UserManager

import kotlin.jvm.internal.Ref

internal suspend fun FilmDetailViewModel.saveUserActionReportBlock(context: Context, isFinish: Boolean, movieType: Int,isSuccess:Ref.BooleanRef) {
    val body = UserActionReportBody(
        channel = AppUtils.getChannelName(context),//渠道
        country = DeviceInfoUtils.getCountry(context),//国家
        deviceID = DeviceInfoUtils.getIMEI(context),//设备ID
        finish = isFinish,
        type = movieType,
        appPackage = AppUtils.getPackageName(context),//包名
        accountID = if(isLogin()) UserManager.getInstance().uid else null,//登录用户的人id
    )
    val result = filmDetailRepository.saveUserActionReport(body)
    // An Error logs its message and clears the flag; Success leaves the flag as the caller set it.
    when(result){
        is ResState.Success -> {
        }
        is ResState.Error -> {
            LogUtils.e(result.exception.msg.toString())
            isSuccess.element = false
        }
    }
}
