/*
 * Holds a user's profile as a serializable data class and derives membership flags from its nested
 * vipInfo. The membership checks read vipType (null counts as 0) and require status equal to 0,
 * and vipMaxTime builds on isVip.
 */
package com.nornelix.base.bean

import com.nornelix.base.utils.DateCommonUtil
import java.io.Serializable

data class UserDetailMsgBean(
    var birthday: String?,
    var deviceList: List<Device>?,
    var fansCount: Int?,
    var followedCount: Int?,
    var gender: Int?,
    var level: Int?,
    var mobile: String?,
    var nickname: String?,
    var registerTime: String?,
    var signature: String?,
    var status: Int?,
    var userSecrecyConfig: UserSecrecyConfig?,
    var userImg: String?,
    var vipInfo: VipInfo?, //vip信息
    var unreadMessageCount: Int=0,//未读信息数
    var likes :Int=0,
    var shortVideoCount :Int=0//短视频数
) : Serializable {
    //1-普通会员，2-至尊会员
    //是否是会员
    fun isMember():Boolean{
       // A null vipInfo skips the let block and returns false, and a null status never equals 0,
       // so it also gives false.
       vipInfo?.let {
           return ((it.vipType?:0)>0&&it.status==0)//type ==1  是普通会员   type==2是 至尊会员
       }?:return false
    }
    //是否是普通会员
    fun isVip():Boolean{
        vipInfo?.let {
            return ((it.vipType?:0)==1&&it.status==0)//type ==1  是普通会员   type==2是 至尊会员
        }?:return false
    }
    //是否是至尊会员
    fun isVipPremium():Boolean{
        vipInfo?.let {
            return ((it.vipType?:0)==2&&it.status==0)//type ==1  是普通会员   type==2是 至尊会员
        }?:return false
    }
    //判断会员到期时间是否是最大时间
    fun vipMaxTime():Boolean{
        return if (isVip()){
            // Only type 1 members reach here. A missing endDate falls back to 0L before its year
            // is compared with 2099.
            vipInfo != null && DateCommonUtil.getYear(vipInfo!!.endDate?.toLong() ?: 0L)==2099
        }else{
            false
        }
    }
}
