/*
 * Keeps a map of names to base URLs in one lazily created factory. Every builder from
 * createBuilder gets an interceptor that reads the Retrofit Invocation tag of each request, looks
 * up the method's DomainName in the map and rewrites the scheme, host and port. Because the map is
 * read per request, domains registered after a client is built still take effect.
 */
package network

import com.nornelix.base.annotation.DomainName
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Invocation
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the app's OkHttp clients. A Retrofit method marked @DomainName(name) is sent to the URL
 * registered for that name with putDomain; other requests keep their URL.
 */
class OkHttpClientFactory private constructor() {

    private val domains = ConcurrentHashMap<String, HttpUrl>()

    fun putDomain(name: String, url: String) {
        // An unparsable URL is dropped silently, and any earlier mapping for that name stays.
        url.toHttpUrlOrNull()?.let { domains[name] = it }
    }

    fun createBuilder(): OkHttpClient.Builder = OkHttpClient.Builder().addInterceptor(domainInterceptor)

    private val domainInterceptor = Interceptor { chain ->
        val request = chain.request()
        val name = request.tag(Invocation::class.java)?.method()?.getAnnotation(DomainName::class.java)?.value
        val domain = name?.let { domains[it] }
        if (domain == null) {
            chain.proceed(request)
        } else {
            val url = request.url.newBuilder().scheme(domain.scheme).host(domain.host).port(domain.port).build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }

    companion object {
        private val factory by lazy { OkHttpClientFactory() }

        fun getInstance(): OkHttpClientFactory = factory
    }
}
