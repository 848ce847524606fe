/*
 * Sends real HttpManager requests to a MockWebServer and checks what arrives: the signed query of
 * a GET, the sign header of a POST built with the user's apikey, form and array bodies, and
 * AES-encrypted responses. setUp points both the saved base URL and the live manager at a fresh
 * server and clears users, so each test starts logged out. Calls go through onWorker so that
 * results delivered on the main looper complete.
 */
package com.nornelix.base

import android.util.Base64
import com.nornelix.base.bean.GlobalRepository
import com.nornelix.base.config.AndroidHttpConfig
import com.nornelix.base.http.HttpManager
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import user.UserManager
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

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
        // The server answers requests in the order responses are enqueued.
        server.enqueue(json("""{"code":200,"msg":"ok","data":"1700000000000"}"""))

        val state = onWorker { GlobalRepository().getSystemTime() }

        assertEquals(ResState.Success("1700000000000"), state)
        // takeRequest returns null when nothing arrives within 5 s, and !! then fails the test.
        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        // packageName joins the query only when the call has a query of its own.
        val query = "channel=GooglePlay&clientType=1&lang=en-US"
        assertEquals("/zuul-gateway/v0.1/system/getSystemTime", url.encodedPath)
        // sign is the MD5 hex of the query with its keys in alphabetical order, excluding sign
        // itself.
        assertEquals("$query&sign=${md5(query)}", url.encodedQuery)
    }

    @Test
    fun postBodyIsSignedWithTheUsersApiKey() {
        // Saved as the signed-in user, so the request carries this user's token and apikey.
        UserManager.saveUser(testUser(uid = 123456789012L, token = "user-token"))
        server.enqueue(json("""{"code":200,"msg":"ok","data":null}"""))

        onWorker { GlobalRepository().logout(hashMapOf("deviceId" to "d1")) }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        // nonce and timestamp change on each request, so the expected signature is rebuilt from
        // the headers actually sent.
        val nonce = request.getHeader("nonce")!!
        val timestamp = request.getHeader("timestamp")!!
        // Digit sum 48, (48 + 1) % 8 = 1: the last digit moves to the front.
        val signed = "apikey=212345678901&deviceId=d1&nonce=$nonce&packageName=$packageName&timestamp=$timestamp"
        assertEquals(md5(signed), request.getHeader("sign"))
        // packageName is added to the JSON body; the signed string is the sorted body fields plus
        // apikey, nonce and timestamp.
        assertEquals("""{"deviceId":"d1","packageName":"$packageName"}""", request.body.readUtf8())
    }

    @Test
    fun formIsSignedOnItsFieldsAndAnArrayIsSentAsItIs() {
        UserManager.saveUser(testUser(uid = 123456789012L, token = "user-token"))
        // One response for each of the two calls below.
        repeat(2) { server.enqueue(json("""{"code":200,"msg":"ok","data":null}""")) }
        val service = HttpManager.instance.getService(Bodies::class.java)

        onWorker { service.form("d1") }
        val form = server.takeRequest(5, TimeUnit.SECONDS)!!
        // Form fields are signed in the same way as the fields of a JSON body.
        val signed = "apikey=212345678901&deviceId=d1&nonce=${form.getHeader("nonce")}&packageName=$packageName&timestamp=${form.getHeader("timestamp")}"
        assertEquals(md5(signed), form.getHeader("sign"))

        onWorker { service.list(listOf("d1", "d2")) }
        // An array body gets no packageName and arrives exactly as serialised.
        assertEquals("""["d1","d2"]""", server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
    }

    /**
     * A test-only service, so getService builds form and array calls that GlobalRepository does
     * not make.
     */
    interface Bodies {
        @FormUrlEncoded
        @POST("form")
        suspend fun form(@Field("deviceId") deviceId: String): ResponseBody

        @POST("list")
        suspend fun list(@Body ids: List<String>): ResponseBody
    }

    @Test
    fun encryptedResponseIsDecryptedWithTheSecurityKey() {
        // The response key is the MD5 hex of the saved security key followed by HttpManager.KEY.
        AndroidHttpConfig.saveSecurityKey("server-key")
        val key = md5("server-key") + HttpManager.KEY
        server.enqueue(MockResponse().setBody(encrypt("""{"code":200,"msg":"ok","data":"next-key"}""", key)))
        // A non-200 code inside an encrypted answer must surface as ResState.Error carrying that
        // code and msg.
        server.enqueue(MockResponse().setBody(encrypt("""{"code":10100,"msg":"expired","data":null}""", key)))

        assertEquals(ResState.Success("next-key"), onWorker { GlobalRepository().getSecurityKey() })
        val error = onWorker { GlobalRepository().getSecurityKey() } as ResState.Error
        assertEquals(10100, error.exception.code)
        assertEquals("expired", error.exception.msg)
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    private fun md5(text: String) =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Produces a random 16-byte IV followed by the AES-CBC ciphertext, Base64 without line breaks,
     * which is the layout the client is expected to decrypt.
     */
    private fun encrypt(plain: String, key: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // SHA-256 of the key string gives 32 bytes, so this is AES-256.
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray()), "AES")
        cipher.init(Cipher.ENCRYPT_MODE, secret, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
    }
}
