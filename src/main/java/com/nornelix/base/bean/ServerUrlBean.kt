/*
 * Holds one server's domains, protocol and metadata, and builds root URLs from them; beans with
 * the same apiDomain count as equal, whatever their other fields.
 */
package com.nornelix.base.bean

import android.text.TextUtils

data class ServerUrlBean(
    var apiDomain: String?, var h5Domain: String?,
    var priority: Int = 1, var protocol: String?,
    var shareDomain: String?, var name: String?, var environmentType: Int?
) {
    /**
     * Equality and hashCode both use only apiDomain, so two beans whose apiDomain is null are also
     * equal and hash to 0.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is ServerUrlBean) {
            TextUtils.equals(this.apiDomain, other.apiDomain)
        } else false
    }

    override fun hashCode(): Int {
        return apiDomain?.hashCode() ?: 0
    }

    fun createApiUrl(): String {
        return "$protocol://$apiDomain/"
    }

    fun createH5Url(): String {
        return "$protocol://$h5Domain/"
    }

    fun createShareUrl(): String {
        return "$protocol://$shareDomain/"
    }
}
