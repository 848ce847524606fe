/*
 * Builds the app's single Retrofit instance and an OkHttp client whose interceptors add headers
 * to, sign and decrypt every call. A request passes through the interceptors in the order they are
 * added. First comes the auth and User-Agent step, then requestUrlInterceptor, which rewrites the
 * URL query and the POST body, then requestSignInterceptor, which signs the rewritten request,
 * then ResponseDecryptInterceptor, and last the logger. The response travels back in reverse
 * order, so the logger sees it before decryption and callers receive decrypted text. User tokens,
 * uid, app config and the server time offset are read fresh on every request.
 */
package com.nornelix.base.http

import android.webkit.WebSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.ext.SecurityKeyEvent
import com.nornelix.base.utils.AppUtils
import com.nornelix.base.utils.BaseContextHelp
import com.nornelix.base.utils.DeviceInfoUtils
import com.nornelix.base.utils.LogUtils
import com.nornelix.base.utils.SignUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import network.OkHttpClientFactory
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Private constructor: the only instance is the lazily created one in the companion.
 */
class HttpManager private constructor() {

    companion object {

        /**
         * Appended to the formatted security key from AndroidHttpConfig to form the key that
         * ResponseDecryptInterceptor decrypts with.
         */
        const val KEY = "REPLACE_WITH_KEY"

        /**
         * Created on first access under a lock, so concurrent callers share one instance and one
         * Retrofit.
         */
        val instance: HttpManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpManager()
        }
    }

    /**
     * Starts on the configured base URL and is replaced only by changeBaseUrl.
     */
    private var retrofit: Retrofit = createRetrofit(AndroidHttpConfig.getBaseUrl())

    private fun createRetrofit(baseUrl: String): Retrofit {
        // Nulls are written out as JSON null, malformed JSON is parsed leniently, and characters
        // such as < > & = are left unescaped in request bodies.
        val gson = GsonBuilder()
            .serializeNulls()
            .setLenient()
            .disableHtmlEscaping()
            .create()

        // Each call builds a fresh OkHttpClient, so switching the base URL also yields a new
        // client with new interceptors.
        val instance = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(initOkhttpClient())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        return instance
    }


    /**
     * Logs headers and full bodies through LogUtils.debug, with the Authorization value masked in
     * the output.
     */
    private fun initLogInterceptor() = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            LogUtils.debug(message)
        }
    }).apply {
        level = HttpLoggingInterceptor.Level.BODY
        redactHeader("Authorization")
    }


    /**
     * Signing must follow URL rewriting so the sign covers the added clientType, packageName,
     * channel and lang. Decryption sits outside the logger, so the logger shows the raw body and
     * callers get the decrypted one.
     */
    private fun initOkhttpClient(): OkHttpClient {
        return OkHttpClientFactory.getInstance().createBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val newBuilder = chain.request().newBuilder()
                // A logged-in user's token wins, and the guest token is used only when there is no
                // logged-in user. With neither, the request goes out without Authorization.
                val userInfoBean = UserManager.getUser()
                if (userInfoBean != null) {
                    newBuilder.addHeader("Authorization", userInfoBean.token)
                } else {
                    val userGuest = UserManager.getGuestUser()
                    var appToken = userGuest?.token
                    if (appToken != null) {
                        newBuilder.addHeader("Authorization", appToken)
                    }
                }

                try {
                    // Replaces any User-Agent with the WebView default. If reading the default
                    // throws, the error is logged and the request keeps its existing User-Agent.
                    val defaultUA = WebSettings.getDefaultUserAgent(BaseContextHelp.instance.context())
                    newBuilder.removeHeader("User-Agent")
                        .addHeader("User-Agent", defaultUA)
                } catch (e: Exception) {
                    LogUtils.logException(e)
                }
                val build = newBuilder.build()
                chain.proceed(build)
            }
            .addInterceptor(requestUrlInterceptor())
            .addInterceptor(requestSignInterceptor())
            .addInterceptor(ResponseDecryptInterceptor())
            .addInterceptor(initLogInterceptor())
            .build()
    }

    /**
     * 提供给外部切换域名的方法
     */
    fun changeBaseUrl(url: String) {
        // Services already obtained from getService stay bound to the Retrofit that created them,
        // so only services created after this call use the new URL.
        retrofit = createRetrofit(url)
        OkHttpClientFactory.getInstance().putDomain("domainName", url)
    }


    /**
     * Each call creates a new service proxy bound to the Retrofit current at that moment.
     */
    fun <T> getService(service: Class<T>): T = retrofit.create(service)

    class requestUrlInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {

            var newRequest = chain.request()
            val builder = newRequest.newBuilder()
            val oldUrl = newRequest.url

            // Keeps only scheme, host and port. The old path is re-added segment by segment below,
            // and the old query is carried over as raw text.
            var baseUrl = (oldUrl.scheme + "://" + oldUrl.host + ":" + oldUrl.port).trim().toHttpUrlOrNull()
            val packageNameParam = AppUtils.getPackageName(BaseContextHelp.instance.context())

            //得到旧地址的参数
            var queryParamsStr = "?clientType=1"
            // Only the text after the first '?' is kept. packageName is inserted unless that text
            // already contains "packageName" anywhere, and without an old query it is not added to
            // the URL at all.
            if (oldUrl.toUrl().toString().contains("?")) {
                val oldUrlSplitList = oldUrl.toUrl().toString().split("?")
                queryParamsStr += if (oldUrlSplitList[1].contains("packageName")) {
                    "&" + oldUrlSplitList[1]
                } else {
                    "&packageName=$packageNameParam&" + oldUrlSplitList[1]
                }
            }

            // This is a substring check, so any existing parameter whose name or value contains
            // "channel" suppresses this one.
            if (!queryParamsStr.contains("channel")) {
                queryParamsStr += "&channel=" + AppUtils.getAppMetaData(AppUtils.getAppContext(), "UMENG_CHANNEL")
            }

            // 查询得到语言参数，默认英语
            val lang = AndroidHttpConfig.getAppLanguageSetting()?.value ?: "en-US"
            // Added unconditionally, so an old query with its own lang ends up carrying two.
            queryParamsStr += "&lang=$lang"

            // Segments come decoded from the old URL, and addPathSegment encodes them again.
            oldUrl.pathSegments.forEach {
                baseUrl = baseUrl!!.newBuilder().addPathSegment(it).build()
            }

            val newFullUrl = if (queryParamsStr.isNotEmpty()) (baseUrl!!.toUrl().toString() + queryParamsStr).toHttpUrlOrNull() else baseUrl
            LogUtils.debug("newFullUrl:" + chain.request().method + " -> " + newFullUrl)

            // Only POST bodies are changed. Every other method falls through to the last line and
            // just gets the new URL.
            when (newRequest.method.lowercase().trim()) {
                "post" -> {
                    val oldRequestBody = newRequest.body
                    // Fields are copied in order with their encoded names and values. packageName
                    // is appended only when no field has exactly that name.
                    if (oldRequestBody is FormBody) {
                        LogUtils.debug("POST=====FormBody===")
                        val body = FormBody.Builder()
                        var isHasPackageName = false
                        var i = 0
                        while (i < oldRequestBody.size) {
                            if (oldRequestBody.encodedName(i) == "packageName") {
                                isHasPackageName = true
                            }
                            body.add(oldRequestBody.encodedName(i), oldRequestBody.encodedValue(i))
                            i++
                        }
                        //若没有packageName参数就默认把packageName传过去
                        if (!isHasPackageName) {
                            body.add("packageName", packageNameParam.toString())
                        }
                        newRequest = builder.url(newFullUrl!!).post(body.build()).build()
                    } else if (oldRequestBody is MultipartBody) {
                        LogUtils.debug("POST=====MultipartBody===")
                        // Multipart bodies are forwarded untouched, so uploads carry packageName
                        // only in the query, and only when the old URL had a query.
                        newRequest = builder.url(newFullUrl!!).post(oldRequestBody).build()
                    } else {
                        if (oldRequestBody != null) {
                            LogUtils.debug("POST=====RequestBody===")
                            val gson = Gson()
                            val buffer = Buffer()
                            oldRequestBody.writeTo(buffer)
                            val oldRequestBodyString = buffer.readUtf8()
                            var newRequestBody: RequestBody
                            //若没有参数就默认把packageName传过去
                            if (oldRequestBodyString.isNullOrEmpty()) {
                                val hashMap = LinkedHashMap<String, String>()
                                hashMap["packageName"] = packageNameParam.toString()
                                newRequestBody = RequestBody.create("application/json".toMediaTypeOrNull(), gson.toJson(hashMap))
                                newRequest = builder.url(newFullUrl!!).post(newRequestBody).build()
                            } else {
                                //若请求类型非formBody,MultipartBody ，但依旧是json格式时
                                // A body that is no JSON object (an array, plain text) is sent as it is.
                                val jsonObject = runCatching { gson.fromJson(oldRequestBodyString, JsonObject::class.java) }.getOrNull()
                                // A JSON object gets packageName only if it lacks one, so an
                                // existing value is kept.
                                if (jsonObject != null && !jsonObject.has("packageName")) {
                                    jsonObject.addProperty("packageName", packageNameParam.toString())
                                }
                                newRequestBody = if (jsonObject == null) oldRequestBody
                                else RequestBody.create("application/json".toMediaTypeOrNull(), gson.toJson(jsonObject))
                                newRequest = builder.url(newFullUrl!!).post(newRequestBody).build()
                            }
                        }
                    }
                    return chain.proceed(newRequest)
                }
            }
            // Non-POST requests keep their method, headers and body, and only the URL changes.
            return chain.proceed(builder.url(newFullUrl!!).build())
        }
    }


    /**
     * Runs after URL rewriting. For GET it replaces the query with the string from
     * SignUtils.getSignQuery. For every other method it adds client headers and, when a user is
     * known, a sign header.
     */
    class requestSignInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var newRequest = chain.request()
            val builder = newRequest.newBuilder()

            when (newRequest.method.lowercase().trim()) {
                "get" -> {
                    val oldUrl = newRequest.url
                    // 进行url为Get进行验签
                    if (oldUrl.encodedQuery != null) {
                        // Query pairs are split on '&' and then '='. A pair with no '=' throws,
                        // which is caught, and the request goes on unchanged. For a=b=c only b is
                        // kept as the value.
                        try {
                            val queryString = newRequest.url.encodedQuery
                            // 相同的key也保留
                            val map = TreeMap<String, String>(Comparator { obj, anotherString ->
                                if (obj == anotherString)
                                    // Returning 1 instead of 0 for equal keys keeps duplicate keys
                                    // as separate entries, still sorted by key.
                                    1
                                else
                                    obj.compareTo(anotherString)
                            })
                            if (queryString != null) {
                                for (split in queryString.split("&")) {
                                    split.split("=").apply {
                                        val key = this[0]
                                        val value = this[1]
                                        map[key] = value
                                    }
                                }
                            }

                            // The path stays encoded, and only the query is replaced by the signed
                            // query string.
                            var newUrl = (oldUrl.scheme + "://" + oldUrl.host
                                    + ":" + oldUrl.port + oldUrl.encodedPath).trim()
                            newUrl += "?" + SignUtils.getSignQuery(map)
                            newRequest = newRequest.newBuilder().url(newUrl).build()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return chain.proceed(newRequest)
                        }
                    }
                }
                else -> {
                    // Non-GET requests always get version, clientType, deviceId, channel,
                    // timestamp and nonce headers, even when no sign is added below.
                    val version = AppUtils.getVersionName(AppUtils.getAppContext())
                    builder.addHeader("version", version)
                    builder.addHeader("clientType", "1")
                    builder.addHeader("deviceId", DeviceInfoUtils.getIMEI(AppUtils.getAppContext()))

                    // 获取渠道号
                    val channel = AppUtils.getAppMetaData(AppUtils.getAppContext(), "UMENG_CHANNEL")
                    builder.addHeader("channel", channel)
                    // 时间戳
                    val time = AndroidHttpConfig.getDifferenceTime() + System.currentTimeMillis()
                    LogUtils.debug("differenceTime===${AndroidHttpConfig.getDifferenceTime()}")
                    // The timestamp is local epoch milliseconds shifted by the configured time
                    // difference, so the same value goes into the header and the signed map.
                    builder.addHeader("timestamp", time.toString())

                    //随机字符串
                    val nonce = UUID.randomUUID().toString().replace("-", "")
                    // A UUID without dashes gives 32 hex characters, new for each request.
                    builder.addHeader("nonce", nonce)

                    //游客用户为空时，用getUser()的用户
                    var userInfo = UserManager.getGuestUser()
                    // This is the opposite preference from the Authorization header: here the
                    // guest user wins, and the logged-in user is used only when there is no guest.
                    // With neither, no sign header is sent.
                    if (userInfo == null) {
                        userInfo = UserManager.getUser()
                    }

                    //apikey通过Uid获取
                    if (userInfo != null) {

                        val uid = userInfo.uid
                        LogUtils.debug("uid==${uid}")

                        //先将uid拆成单个数字
                        val intList = (uid.toString()).map { it.toString().toInt() }
                        // The apikey derivation expects a uid of at least 12 digits. Example: uid
                        // 123456789012 has a digit sum of 48, and (48+1)%8 = 1. So the last
                        // character, 2, is placed in front of the first 11 characters,
                        // 12345678901, giving apikey 212345678901.
                        var maxNumber = 0
                        intList.forEach {
                            maxNumber += it
                        }
                        //各位数字之和加1后对8取余
                        maxNumber = (maxNumber + 1) % 8

                        //取Uid的前(12 - maxNumber)位
                        var maxApiKey = uid.toString().substring(0, 12 - maxNumber)
                        //取Uid的后maxNumber位放在前面，得到完整的apikey
                        var minApiKey = uid.toString().substring(uid.toString().length - maxNumber, uid.toString().length)
                        val apiKey = minApiKey + maxApiKey

                        // A request without a body gets no sign header.
                        val body: RequestBody? = newRequest.body
                        if (body != null) {
                            val contentType = body.contentType()
                            if (contentType != null) {
                                // This header is added whenever the body has a content type, form
                                // bodies included.
                                builder.addHeader("Content-Type", "application/json")
                                //文件上传类型不参与验签
                                if (contentType.type != "multipart") {
                                    val charset = Charset.forName("UTF-8")
                                    val buffer = Buffer()
                                    body.writeTo(buffer)
                                    val responseBodyString = buffer.readString(charset)
                                    if (responseBodyString.isNotEmpty() == true) {
                                        val gson = Gson()
                                        // Top-level body keys (a form's fields) are sorted, and then
                                        // apikey, nonce and timestamp are added. A body key with one
                                        // of those three names is overwritten; a body that is no JSON
                                        // object is signed on those three alone.
                                        val map = TreeMap<String, String>()
                                        // Form fields are read decoded through name/value, and a
                                        // repeated field name keeps only its last value. Nested
                                        // JSON objects and arrays are signed as their org.json
                                        // string form.
                                        if (body is FormBody) {
                                            for (i in 0 until body.size) map[body.name(i)] = body.value(i)
                                        } else runCatching { JSONObject(responseBodyString) }.getOrNull()?.run {
                                            for (key in keys()) {
                                                val any = get(key)
                                                if (any is JsonElement) {
                                                    val toJson = gson.toJson(any)
                                                    map[key] = toJson
                                                } else {
                                                    map[key] = any.toString()
                                                }
                                            }
                                        }
                                        map["apikey"] = apiKey
                                        map["nonce"] = nonce
                                        map["timestamp"] = time.toString()
                                        // SignUtils.getSign receives the entries in ascending
                                        // natural order of their keys, as kept by the TreeMap.
                                        builder.addHeader("sign", SignUtils.getSign(map))
                                    }
                                }
                            } else {
                                // A body without a content type is signed over the three fixed
                                // values only.
                                val map = TreeMap<String, String>()
                                map["apikey"] = apiKey
                                map["nonce"] = nonce
                                map["timestamp"] = time.toString()
                                builder.addHeader("sign", SignUtils.getSign(map))
                            }
                        }
                    }

                    val build = builder.build()
                    // Only this branch sends the extra headers. GET requests leave with the signed
                    // URL and no added headers.
                    return chain.proceed(build)
                }
            }
            return chain.proceed(newRequest)
        }
    }

    /**
     * Returns successful responses whose body is not a JSON object as decrypted text. Every other
     * response passes through unchanged.
     */
    class ResponseDecryptInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            var originRequest = chain.request()
            val response = chain.proceed(originRequest)
            if (response.isSuccessful) {
                val responseBody = response.body
                if (responseBody != null) {
                    try {
                        val source = responseBody.source()
                        // Buffering the source and reading from a clone leaves the original source
                        // unread, so the untouched response can still be returned and consumed.
                        source.request(Long.MAX_VALUE) // Buffer the entire body.
                        val buffer = source.buffer
                        var charset = Charset.forName("UTF-8")
                        val contentType = responseBody.contentType()
                        if (contentType != null) {
                            charset = contentType.charset(charset)
                        }
                        // The charset comes from the Content-Type and falls back to UTF-8 when it
                        // is absent or unstated.
                        val responseString = buffer.clone().readString(charset).trim()
                        if (responseString.isEmpty()) {
                            return response
                        }
                        //判断是否有加密
                        if (responseString.startsWith("{") && responseString.endsWith("}")) {
                            LogUtils.debug("ResponseDecryptInterceptor===未加密")
                        } else {
                            val securityKeyBase64 = SignUtils.formatSecurityKey(AndroidHttpConfig.getSecurityKey())
                            val severKey = securityKeyBase64 + KEY
                            //解密操作
                            val responseData = SignUtils.decrypt(responseString, severKey)
                            LogUtils.debug("responseData===${originRequest.url}===$responseData")
                            val newBuilder = response.newBuilder()
                            // The decrypted text keeps the original content type, and status and
                            // headers are copied from the original response.
                            val newResponseBody = ResponseBody.create(contentType, responseData.trim())
                            return newBuilder.body(newResponseBody).build()
                        }
                    } catch (e: Exception) {
                        // On any failure, a SecurityKeyEvent(true) is posted and the original,
                        // undecrypted response is returned.
                        LogUtils.e("解密异常====》$e")
                        //通知解密出错
                        LiveEventBus.get<SecurityKeyEvent>("SecurityKeyEvent").post(SecurityKeyEvent(true))
                    }
                } else {
                    LogUtils.debug("响应体为空")
                }
            }
            // Non-2xx responses are never inspected.
            return response
        }
    }

    /**
     * Maps an empty response body to null instead of handing it to the next converter. The
     * delegate is the converter from the next factory registered after this one, so this takes
     * effect only when it is added before the Gson factory.
     */
    class NullOnEmptyConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
            // contentLength is -1 when the length is unknown, so such bodies also come back as
            // null rather than parsed.
            return Converter<ResponseBody, Any?> { body ->
                val contentLength = body.contentLength()
                LogUtils.debug("contentLength===${contentLength}")
                //body为空时返回null
                if (contentLength <= 0) null else delegate.convert(body)
            }
        }
    }
}
