package com.nornelix.base

import android.os.Looper
import android.util.Base64
import com.nornelix.base.bean.GlobalRepository
import com.nornelix.base.bean.User
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.http.HttpManager
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import user.UserManager
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class HttpManagerTest {

    private val server = MockWebServer()
    private val packageName = "com.nornelix.daqiandy"

    @Before
    fun setUp() {
        server.start()
        val url = server.url("/").toString()
        AndroidHttpConfig.saveBaseUrl(url)
        HttpManager.instance.changeBaseUrl(url)
        UserManager.clearUser()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun getQueryIsSortedAndSigned() {
        server.enqueue(json("""{"code":200,"msg":"ok","data":"1700000000000"}"""))

        val state = call { GlobalRepository().getSystemTime() }

        assertEquals(ResState.Success("1700000000000"), state)
        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        // packageName joins the query only when the call has a query of its own.
        val query = "channel=GooglePlay&clientType=1&lang=en-US"
        assertEquals("/zuul-gateway/v0.1/system/getSystemTime", url.encodedPath)
        assertEquals("$query&sign=${md5(query)}", url.encodedQuery)
    }

    @Test
    fun postBodyIsSignedWithTheUsersApiKey() {
        UserManager.saveUser(user(uid = 123456789012L, token = "user-token"))
        server.enqueue(json("""{"code":200,"msg":"ok","data":null}"""))

        call { GlobalRepository().logout(hashMapOf("deviceId" to "d1")) }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        val nonce = request.getHeader("nonce")!!
        val timestamp = request.getHeader("timestamp")!!
        // Digit sum 48, (48 + 1) % 8 = 1: the last digit moves to the front.
        val signed = "apikey=212345678901&deviceId=d1&nonce=$nonce&packageName=$packageName&timestamp=$timestamp"
        assertEquals(md5(signed), request.getHeader("sign"))
        assertEquals("""{"deviceId":"d1","packageName":"$packageName"}""", request.body.readUtf8())
    }

    @Test
    fun encryptedResponseIsDecryptedWithTheSecurityKey() {
        AndroidHttpConfig.saveSecurityKey("server-key")
        val key = md5("server-key") + HttpManager.KEY
        server.enqueue(MockResponse().setBody(encrypt("""{"code":200,"msg":"ok","data":"next-key"}""", key)))
        server.enqueue(MockResponse().setBody(encrypt("""{"code":10100,"msg":"expired","data":null}""", key)))

        assertEquals(ResState.Success("next-key"), call { GlobalRepository().getSecurityKey() })
        val error = call { GlobalRepository().getSecurityKey() } as ResState.Error
        assertEquals(10100, error.exception.code)
        assertEquals("expired", error.exception.msg)
    }

    @Test
    fun signedInTokenIsSentBeforeTheGuestToken() {
        assertNull(authorizationOfNextCall())

        UserManager.saveDeviceUser(user(uid = 200000000001L, token = "guest-token"))
        assertEquals("guest-token", authorizationOfNextCall())

        UserManager.saveUser(user(uid = 200000000002L, token = "user-token"))
        assertEquals("user-token", authorizationOfNextCall())

        UserManager.clearUser()
        assertNull(authorizationOfNextCall())
    }

    private fun authorizationOfNextCall(): String? {
        server.enqueue(json("""{"code":200,"msg":"ok","data":"0"}"""))
        call { GlobalRepository().getSystemTime() }
        val request: RecordedRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
        return request.getHeader("Authorization")
    }

    /** Retrofit delivers suspend results on the main looper, so it is idled while a thread waits. */
    private fun <T> call(block: suspend () -> T): T {
        val result = AtomicReference<Result<T>>()
        thread { result.set(runCatching { runBlocking { block() } }) }
        val deadline = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result.get()!!.getOrThrow()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun user(uid: Long, token: String) = User(
        isAdmin = false, level = 0, nickname = "n", signature = "", status = 1, token = token, uid = uid,
        userImg = null, fansCount = null, followedCount = null, mobile = null, isRegister = null,
        userInfoIsInitialized = null, email = null, age = null, vipInfos = null, registerTime = null
    )

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun encrypt(plain: String, key: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, secret, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }
}
