/*
 * Permission IDs that are matched against permissionsId in the saved permission list; VipHelper
 * reads the remove-ads and download-count IDs.
 */
package com.nornelix.daqiandy.member

object VipPermissionsIdConstants {
    /**
     * 去除广告
     */
    const val TYPE_REMOVE_ADS = 1000

    /**
     * 下载次数
     */
    const val TYPE_DOWNLOAD_COUNT = 1001


    /**
     * 影片清析度
     */
    const val TYPE_QUALITY = 1002


    /**
     * 影片演员
     */
    const val TYPE_CASTE = 1003


    /**
     * 专享会员标志
     */
    const val TYPE_MEMBER = 1004


    /**
     * 高级会员标志
     */
    const val TYPE_PREMIUM = 1005

    /**
     * 登录设备数
     */
    const val TYPE_DEVICE_CONT = 1006
}
