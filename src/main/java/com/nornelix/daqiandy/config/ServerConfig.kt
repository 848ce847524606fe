package com.nornelix.daqiandy.config

import android.content.Context
import android.net.Uri
import com.nornelix.base.bean.ServerUrlBean
import com.nornelix.daqiandy.R
import com.tencent.mmkv.MMKV
import jd.KvStore

/**
 * The server domains the app may use and the one in use.
 *
 * The built-in domains are a setting, never an address in code: the system property
 * "daqiandy.server" (comma-separated URLs such as http://127.0.0.1:8080/) when it is set, else the
 * string array R.array.server_list_uat (host:port, or a URL with its scheme). With the property set
 * only its domains are used; otherwise the domains cached from the server list follow the built-in
 * ones, the last selected domain first.
 */
object ServerConfig {

    /** value 1 (UAT) keeps only the UAT servers of the server list. */
    enum class DomainType(val value: Int) {
        PRO(0),
        UAT(1),
        DEV(2)
    }

    /** Environment names in DomainType order; a built-in domain carries the name of its environment. */
    val envNames = arrayOf("PRO", "UAT", "DEV")

    /** The bundled help page, shown when no domain answers. */
    const val localQAUrl = "file:///android_asset/qa/index.html"

    private const val SERVER_PROPERTY = "daqiandy.server"
    private const val DEFAULT_PROTOCOL = "http"
    private const val KEY_DOMAIN_TYPE = "domain_type"
    private const val KEY_SELECTED_DOMAIN = "selected_domain"
    private const val KEY_CACHE_DOMAINS = "cache_domains"

    private val kv by lazy { MMKV.mmkvWithID("ServerConfig") }

    private var entries: List<String> = emptyList()
    private var builtInDomains: List<ServerUrlBean> = emptyList()
    private var fromProperty = false
    private lateinit var domain: ServerUrlBean

    fun initConfig(context: Context) {
        val property = System.getProperty(SERVER_PROPERTY)
        fromProperty = !property.isNullOrBlank()
        val list = if (fromProperty) {
            property!!.split(',')
        } else {
            context.resources.getStringArray(R.array.server_list_uat).toList()
        }
        entries = list.map { it.trim() }.filter { it.isNotEmpty() }
        val type = getDomainType()
        builtInDomains = entries.map { toDomain(it, type) }
        val domains = getDomains()
        domain = getSelectedDomain()?.takeIf { domains.contains(it) } ?: domains.first()
    }

    private fun toDomain(entry: String, type: DomainType): ServerUrlBean {
        val uri = Uri.parse(if (entry.contains("://")) entry else "$DEFAULT_PROTOCOL://$entry")
        val host = uri.encodedAuthority
        return ServerUrlBean(
            apiDomain = host,
            h5Domain = host,
            protocol = uri.scheme,
            shareDomain = host,
            name = envNames[type.value],
            environmentType = if (type == DomainType.UAT) 2 else 1
        )
    }

    fun getDomain(): ServerUrlBean = domain

    fun setDomain(domain: ServerUrlBean) {
        this.domain = domain
    }

    /** The domains to try, best first: the selected one, then by priority. */
    fun getDomains(): List<ServerUrlBean> {
        if (fromProperty) return builtInDomains
        val domains = listOfNotNull(getSelectedDomain()) +
            (getCacheDomains() + builtInDomains).sortedByDescending { it.priority }
        return domains.distinct()
    }

    private fun getCacheDomains(): List<ServerUrlBean> =
        KvStore.getObject(kv, KEY_CACHE_DOMAINS, Array<ServerUrlBean>::class.java)?.toList() ?: emptyList()

    fun saveCacheDomains(domains: List<ServerUrlBean>) {
        KvStore.putObject(kv, KEY_CACHE_DOMAINS, domains)
    }

    fun getSelectedDomain(): ServerUrlBean? =
        KvStore.getObject(kv, KEY_SELECTED_DOMAIN, ServerUrlBean::class.java)

    fun saveSelectedDomain(domain: ServerUrlBean) {
        KvStore.putObject(kv, KEY_SELECTED_DOMAIN, domain)
    }

    fun getDomainType(): DomainType {
        val value = KvStore.getInt(kv, KEY_DOMAIN_TYPE, DomainType.PRO.value)
        return DomainType.values().firstOrNull { it.value == value } ?: DomainType.PRO
    }

    /**
     * Switches the environment: the domains selected and cached for the previous one are dropped and
     * its first built-in domain is used. The caller restarts the app.
     */
    fun setDomainType(type: DomainType) {
        KvStore.putInt(kv, KEY_DOMAIN_TYPE, type.value)
        KvStore.remove(kv, KEY_SELECTED_DOMAIN)
        KvStore.remove(kv, KEY_CACHE_DOMAINS)
        builtInDomains = entries.map { toDomain(it, type) }
        builtInDomains.firstOrNull()?.let { domain = it }
    }
}
