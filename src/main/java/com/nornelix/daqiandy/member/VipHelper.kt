/*
 * Answers membership questions about the signed-in user, using vipInfos from UserManager and the
 * locally saved permission list. vipType 1 means standard and 2 means premium; both also need
 * status 0 and an endDate later than the current time in milliseconds. A counter is set to 5 by
 * resetJumpRequestCount() and lowered by jumpOneRequestCount() only outside the paid period.
 * Together with a first-call flag, this counter drives isJumpRequest().
 */
package com.nornelix.daqiandy.member

import com.nornelix.base.utils.LogUtils
import com.nornelix.daqiandy.utils.DateUtil
import java.util.concurrent.atomic.AtomicInteger
import user.UserManager
import kotlin.LazyThreadSafetyMode

class VipHelper private constructor() {

    companion object {
        /**
         * isVip() and isVipPremium() compare vipType with the literals 1 and 2, which match
         * TYPE_VIP and TYPE_PREMIUM_VIP.
         */
        const val TYPE_USER = 0
        const val TYPE_VIP = 1
        const val TYPE_PREMIUM_VIP = 2
        const val TYPE_USER_TOURISTS = 4
        val instance: VipHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VipHelper() }
    }
    /**
     * Remaining chances to send the user to the VIP page after expiry; it can go below zero, and
     * the checks treat that the same as zero.
     */
    private var jumpRequestVipInfoCount = AtomicInteger(0)
    /**
     * True only until the first call to isJumpRequest().
     */
    private var startApp = true

    /**
     * endDate is read as epoch milliseconds and compared with System.currentTimeMillis(). The
     * result is false when there is no user, no vipInfos or no endDate.
     */
    fun isVipInLimitTimeRang():Boolean{
        UserManager.getUser()?.let {
            if (it.vipInfos == null)return false
            return if(it.vipInfos?.endDate == null) false else (it.vipInfos?.endDate?.toLong() ?: 0L) > System.currentTimeMillis()
        }
        return false
    }


    fun isVip(): Boolean {
        UserManager.getUser()?.let {
            if (it.vipInfos == null)return false
            // Example: vipType 1, status 0 and an endDate one day ahead gives true; any other
            // status gives false.
            if (it.vipInfos?.vipType == 1 && it.vipInfos?.status == 0 ){
                return isVipInLimitTimeRang()
            }
        }
        return false
    }

    fun isVipPremium():Boolean{
        UserManager.getUser()?.let {
            if (it.vipInfos == null)return false
            if (it.vipInfos?.vipType == 2 && it.vipInfos?.status == 0 ){
                return isVipInLimitTimeRang()
            }
        }
        return false
    }
    /**
     * Also true when no user is signed in.
     */
    fun isNoVip():Boolean{
       return !isVip() && !isVipPremium()
    }

    //判断会员是否过期，是否跳转去会员界面
    fun isJumpRequest(): Boolean {
        if (startApp){
            startApp = false
            return jumpRequestVipInfoCount.get() >0
        }
        val vipInfos = UserManager.getUser()?.vipInfos
        if (vipInfos?.endDate == null){
            return jumpRequestVipInfoCount.get() >0
        }
        LogUtils.log("vip user.endDate!!.toLong()===${vipInfos.endDate!!.toLong()}===System.currentTimeMillis()===${System.currentTimeMillis()}")
        if (vipInfos.endDate!!.toLong() < System.currentTimeMillis() && jumpRequestVipInfoCount.get() <= 0){
            return false
        }
        return true
    }



    /**
     * Skipped while the paid period is running, so the counter only counts down after expiry.
     */
    fun jumpOneRequestCount(){
        if (isVipInLimitTimeRang())return
        jumpRequestVipInfoCount.set(jumpRequestVipInfoCount.get()-1)
    }
    fun resetJumpRequestCount(){
        jumpRequestVipInfoCount.set(5)
    }

    /**
     * Returns "" when there is no user or no endDate; otherwise formats the date with the pattern
     * "dd MMM,yyyy".
     */
    fun getVipEndTimeStr():String{
        UserManager.getUser()?.let {endDate->
            return DateUtil.getDate(endDate.vipInfos?.endDate?.toLong() ?: return "","dd MMM,yyyy")
        }
        return ""
    }

    /**
     * With a non-empty permission list, the result is true only if some remove-ads entry grants
     * the permission and the paid period has not ended. A valueType 1 entry grants on -1, a
     * valueType 2 entry grants on 1, and a later entry never revokes a grant. Without that list,
     * the code below decides. With no user or no vipInfos, the result is false.
     */
    fun isMember(): Boolean {
        UserManager.getUser()?.vipInfos?.let { vipInfo ->
            VipConfig.getPermissionList()?.let { local->
                if (!local.vipPermissions.isNullOrEmpty()){
                    var isPermission = false
                    local.vipPermissions?.forEach {
                        if (it.permissionsId == VipPermissionsIdConstants.TYPE_REMOVE_ADS){
                            when(it.valueType){
                                1 -> {
                                    if (it.permissionsValue == -1) isPermission = true
                                }
                                2 -> {
                                    if (it.permissionsValue == 1) isPermission = true
                                }
                            }
                            LogUtils.log("vip===isMember==vipPermissions===$it")
                        }
                    }
                    LogUtils.log("vip===isMember==isPermission===$isPermission")
                    return if (isVipInLimitTimeRang()) isPermission else {
                        LogUtils.log("vip===isMember==isPermission===vip 过期")
                        false
                    }
                }
            }
            LogUtils.log("vip===isMember==没有本地权限列表==${vipInfo.vipType ?: 0 > 0}")
            if (vipInfo.vipType ?: 0 > 0) return isVipInLimitTimeRang()
        }
        return false
    }


    /**
     * The last entry whose permissionsId is the download count and whose vipType is TYPE_VIP wins,
     * because each match overwrites times. The result is 0 when there is no list, no match or a
     * null value.
     */
    fun getStandVipDownLoadTimes():Int{
        var times = 0
        VipConfig.getPermissionList()?.let { local->
            val vipPermissions = local.vipPermissions

            vipPermissions?.forEach {
                if (it.permissionsId == VipPermissionsIdConstants.TYPE_DOWNLOAD_COUNT && it.vipType == VipHelper.TYPE_VIP){
                    times = it.permissionsValue ?: 0
                }
            }
        }?:return 0
        return times
    }
}
