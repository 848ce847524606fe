/*
 * Stores configuration items sent by the server in the MMKV store "AppConfig", reading and writing
 * them as objects through KvStore under fixed keys. The getters for the contact and purchase pages
 * turn the stored relative path into a full H5 URL. They do this by prefixing the server's H5 base
 * and filling in the app language. The contact URL also gets query parameters.
 */
package com.nornelix.daqiandy.member

import android.net.Uri
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.utils.AppUtils
import com.nornelix.daqiandy.app.DqApplication
import com.nornelix.daqiandy.bean.ConfigItem
import com.nornelix.daqiandy.bean.LocalVipPermissions
import com.nornelix.daqiandy.config.ServerConfig
import com.tencent.mmkv.MMKV
import jd.KvStore

object VipConfig {

    private val kv = MMKV.mmkvWithID("AppConfig")
    private const val PERMISSION_LIST = "permission_list"
    private const val CONTACT_US = "contact_us"
    private const val PAY_PAGE = "pay_page"

    fun getPermissionList(): LocalVipPermissions? =
        KvStore.getObject(
            kv,
            PERMISSION_LIST,
            LocalVipPermissions::class.java
        )

    fun savePermissionList(list: LocalVipPermissions) {
        KvStore.saveObject(kv, PERMISSION_LIST, list)
    }
    //客服页面
    fun getContactUs(): ConfigItem? {
        // Returns null when nothing is saved under the key; otherwise the item's value is replaced
        // by the built URL before it is returned.
        val item = KvStore.getObject(kv, CONTACT_US, ConfigItem::class.java)?:return null
        val baseUrl =
            ServerConfig.getDomain().createH5Url() + item.value
        //实际地址
        val locale = AndroidHttpConfig.getAppLanguageSetting()?.value?:"en-US"
        var url = baseUrl.replace("#locale",locale)
        //参数
        if (!VipHelper.instance.isNoVip()) {
            // Only members get the member=123 parameter; the channel parameter is added for
            // everyone.
            url = addParam(url,"member","123")
        }
        val channel = AppUtils.getChannel(DqApplication.instance)
        url = addParam(url,"channel",channel)
        item.value = url
        return item
    }

    /**
     * Uri.Builder keeps any query the URL already has and encodes the new pair, so "a?x=1" becomes
     * "a?x=1&channel=..." rather than gaining a second "?".
     */
    private fun addParam(url:String, key:String, value:String):String{
        val uri = Uri.parse(url).buildUpon()
        uri.appendQueryParameter(key,value)
        return uri.toString()
    }

    fun saveContactUs(date: ConfigItem) {
        KvStore.saveObject(kv, CONTACT_US, date)
    }

    //会员购买页面
    fun getVipPurchaseUrl(): ConfigItem? {
        // Built the same way as getContactUs(), but without extra query parameters.
        val item = KvStore.getObject(kv, PAY_PAGE, ConfigItem::class.java)?:return null
        val baseUrl =
            ServerConfig.getDomain().createH5Url() + item.value
        //实际地址
        val locale = AndroidHttpConfig.getAppLanguageSetting()?.value?:"en-US"
        var url = baseUrl.replace("#locale",locale)
        item.value = url
        return item
    }

    fun saveVipPurchaseUrl(date: ConfigItem) {
        KvStore.saveObject(kv, PAY_PAGE, date)
    }
}
